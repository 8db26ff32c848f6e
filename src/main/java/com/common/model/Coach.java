/*
 * Holds one coach's profile from a JSON response, where Gson maps each snake_case key to a
 * camelCase field through @SerializedName, and lets the object travel between Android components
 * as a Parcelable. Apart from getters and setters, the only logic is the pair writeToParcel and
 * Parcel constructor. Both handle all 23 fields in the same order and with the same types. That
 * order is not the declaration order: studyTotal comes after tel, then the nested field info and
 * finally the comment list.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Coach implements  Parcelable {
    /**
     * 教练ID
     */
    @SerializedName("coach_id")
    private String coachId;
    /**
     * 教练名称
     */
    @SerializedName("name")
    private String name;
    /**
     * 头像
     */
    @SerializedName("avatar")
    private String avatar;
    /**
     * 教练年龄
     */
    @SerializedName("age")
    private String age;
    /**
     * 性别 1：男 2：女
     */
    @SerializedName("gender")
    private int gender;
    /**
     * 教龄
     */
    @SerializedName("teach_age")
    private String teachAge;
    /**
     * 教练身份 0 普通教练 1 资深教练 2 首席教练
     */
    @SerializedName("cert_type")
    private int certType;
    /**
     * 教练类型
     */
    @SerializedName("cert_type_code")
    private String certTypeCode;
    /**
     * 车型信息
     */
    @SerializedName("car_brand")
    private String carBrand;
    /**
     * 车牌号
     */
    @SerializedName("car_number")
    private String carNumber;
    /**
     * 综合评分
     */
    @SerializedName("stars")
    private float stars;
    /**
     * 评论数量
     */
    @SerializedName("comments")
    private int comments;
    /**
     * 剩余可预约名额
     */
    @SerializedName("left_amount")
    private int leftAmount;
    /**
     * 是否可预约
     */
    @SerializedName("has_appointment")
    private int isAppointment;
    /**
     * 学员总数
     */
    @SerializedName("student_total")
    private int studentTotal;
    /**
     * 调班次数
     */
    @SerializedName("time_changed")
    private int timeChanged;
    /**
     * Nested object from the JSON key "fields". Because it is written with writeParcelable,
     * FieldInfo must itself be Parcelable.
     */
    @SerializedName("fields")
    private FieldInfo field;
    /**
     * Comments embedded in the coach payload. They are written with writeTypedList and rebuilt
     * with Comment.CREATOR, so each element is written as a Comment Parcelable.
     */
    @SerializedName("comment_list")
    ArrayList<Comment> commentList;
    /**
     * Int flag taken from "has_bind", kept as a number rather than a boolean.
     */
    @SerializedName("has_bind")
    private int hasBind;
    /**
     * Count taken from "left_bind_amount", stored apart from leftAmount, which comes from
     * "left_amount".
     */
    @SerializedName("left_bind_amount")
    private int leftBindAmount;
    @SerializedName("school_tel")
    private String schoolTel;

    @SerializedName("study_total")
    private int studyTotal;
    @SerializedName("tel")
    private String tel;

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(String teachAge) {
        this.teachAge = teachAge;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getCertTypeCode() {
        return certTypeCode;
    }

    public void setCertTypeCode(String certTypeCode) {
        this.certTypeCode = certTypeCode;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    /**
     * Composite rating kept as a float, so fractional scores survive both JSON parsing and
     * parceling.
     */
    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(int leftAmount) {
        this.leftAmount = leftAmount;
    }

    /**
     * Returns the int read from the JSON key "has_appointment". The field and accessor name differ
     * from that key, and the value is a numeric flag, not a boolean.
     */
    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getStudentTotal() {
        return studentTotal;
    }

    public void setStudentTotal(int studentTotal) {
        this.studentTotal = studentTotal;
    }

    public int getTimeChanged() {
        return timeChanged;
    }

    public void setTimeChanged(int timeChanged) {
        this.timeChanged = timeChanged;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public FieldInfo getField() {
        return field;
    }

    public void setField(FieldInfo field) {
        this.field = field;
    }

    /**
     * The no-arg constructor leaves strings null and numbers zero until JSON parsing or the
     * setters fill them.
     */
    public Coach() {

    }

    public int getHasBind() {
        return hasBind;
    }

    public void setHasBind(int hasBind) {
        this.hasBind = hasBind;
    }

    public int getLeftBindAmount() {
        return leftBindAmount;
    }

    public void setLeftBindAmount(int leftBindAmount) {
        this.leftBindAmount = leftBindAmount;
    }
    public String getSchoolTel() {
        return schoolTel;
    }

    public void setSchoolTel(String schoolTel) {
        this.schoolTel = schoolTel;
    }

    public int getStudyTotal() {
        return studyTotal;
    }

    public void setStudyTotal(int studyTotal) {
        this.studyTotal = studyTotal;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 23 values in a fixed order that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a line here without the same change there shifts every
     * later read onto the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coachId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeInt(this.gender);
        dest.writeString(this.teachAge);
        dest.writeInt(this.certType);
        dest.writeString(this.certTypeCode);
        dest.writeString(this.carBrand);
        dest.writeString(this.carNumber);
        dest.writeFloat(this.stars);
        dest.writeInt(this.comments);
        dest.writeInt(this.leftAmount);
        dest.writeInt(this.isAppointment);
        dest.writeInt(this.studentTotal);
        dest.writeInt(this.timeChanged);
        dest.writeInt(this.hasBind);
        dest.writeInt(this.leftBindAmount);
        dest.writeString(this.schoolTel);
        dest.writeString(this.tel);
        dest.writeInt(this.studyTotal);
        // writeParcelable records the concrete class name before the object data, so the reader
        // needs a class loader able to find FieldInfo.
        dest.writeParcelable(this.field, flags);
        // writeTypedList also handles a null list by writing a marker, which createTypedArrayList
        // turns back into null on the reading side.
        dest.writeTypedList(this.commentList);
    }

    /**
     * Mirrors writeToParcel step by step: strings with readString, ints with readInt, stars with
     * readFloat, then the nested object and the list last.
     */
    protected Coach(Parcel in) {
        this.coachId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.age = in.readString();
        this.gender = in.readInt();
        this.teachAge = in.readString();
        this.certType = in.readInt();
        this.certTypeCode = in.readString();
        this.carBrand = in.readString();
        this.carNumber = in.readString();
        this.stars = in.readFloat();
        this.comments = in.readInt();
        this.leftAmount = in.readInt();
        this.isAppointment = in.readInt();
        this.studentTotal = in.readInt();
        this.timeChanged = in.readInt();
        this.hasBind = in.readInt();
        this.leftBindAmount = in.readInt();
        this.schoolTel = in.readString();
        this.tel = in.readString();
        this.studyTotal = in.readInt();
        // Passes FieldInfo's class loader so the class name stored by writeParcelable can be
        // resolved when the Parcel is read in another component.
        this.field = in.readParcelable(FieldInfo.class.getClassLoader());
        // Uses Comment.CREATOR to build each element, and returns an ArrayList that matches the
        // declared commentList type.
        this.commentList = in.createTypedArrayList(Comment.CREATOR);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a Coach. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Coach> CREATOR = new Creator<Coach>() {
        @Override
        public Coach createFromParcel(Parcel source) {
            return new Coach(source);
        }

        @Override
        public Coach[] newArray(int size) {
            return new Coach[size];
        }
    };
}
