/*
 * Holds one reply entry for display: ids of the post, thread, owners and quoted items, plus author
 * nick and avatar, text and images. It also holds media, location, like and answer flags, a
 * comment type and a click url. Gson maps annotated fields from JSON keys via @SerializedName.
 * official_answer, public_answer, isNativeAdd, at_friend, floorsChildModel and loading carry no
 * annotations. The class is Parcelable: writeToParcel emits 31 values in a fixed order that the
 * protected constructor mirrors. floorsChildModel and loading are left out, so a rebuilt copy has
 * null and false for them.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.model.forum.ImageModel;
import com.common.model.forum.Media;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyToMeModel implements Parcelable {
    /**
     * Status codes kept as strings, so compare them with equals. IS_AD is "-1", not a number.
     */
    public static final String IS_NORMAL = "0";//正常帖子
    public static final String IS_DELETE = "1";//已删帖
    public static final String IS_SHENHE = "2";//审核
    public static final String IS_AD = "-1";//广告

    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("tid")
    private String tid;
    @Expose
    @SerializedName("oid")
    private String oid;
    @Expose
    @SerializedName("uoid")
    private String uoid;
    @Expose
    @SerializedName("imgoid")
    private String imgoid;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("quote_pid")
    private String quote_pid;
    @Expose
    @SerializedName("quote_uid")
    private String quote_uid;
    @Expose
    @SerializedName("ctime")
    private String ctime;
    /**
     * The count is a String while admired is an int flag, so any arithmetic on admires needs
     * parsing first.
     */
    @Expose
    @SerializedName("admires")
    private String admires;//点赞数
    @Expose
    @SerializedName("admired")
    private int admired;//是否已赞
    @Expose
    @SerializedName("good_answer")
    private int good_answer;//好评回答 0： 否 1： 是
    @Expose
    @SerializedName("is_coach")
    private int is_coach; //1=教练；0=非教练
    /**
     * No annotations, yet parceled right after good_answer.
     */
    private int official_answer;//是否官方回答
    private int public_answer;//公共回答
    /**
     * Its ImageModel elements are parceled with ImageModel.CREATOR, so that type's own Parcel code
     * decides how each image round-trips.
     */
    @Expose
    @SerializedName("img")
    private List<ImageModel> img;//兼容旧版本
    @Expose
    @SerializedName("imgs")
    private String imgs;//相比上面，返回的是localimg 和 forumimg 重新组织的格式
    @Expose
    @SerializedName("media")
    private Media media;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("province")
    private String province;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("city_name")
    private String city_name;
    @Expose
    @SerializedName("isKernel")
    private int isKernel;//是否内容
    /**
     * No JSON annotation; it still crosses a Parcel as a byte.
     */
    private boolean isNativeAdd;//本地添加
    private String at_friend;
    @Expose
    @SerializedName("commentType")
    private int commentType = 0;//0评论的回复，点击跳转评论页，1 评论帖子，点击跳转帖子详情

    /**
     * Not written to the Parcel, so it is lost when an instance is rebuilt from one.
     */
    private FloorsChildModel floorsChildModel;

    public FloorsChildModel getFloorsChildModel() {
        return floorsChildModel;
    }

    public void setFloorsChildModel(FloorsChildModel floorsChildModel) {
        this.floorsChildModel = floorsChildModel;
    }

    public int getIs_coach() {
        return is_coach;
    }

    public void setIs_coach(int is_coach) {
        this.is_coach = is_coach;
    }

    /**
     * Field initializers still run here, so commentType starts at 0.
     */
    public ReplyToMeModel() {

    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Declared mid-class, but in the Parcel nick and avatar come after commentType. Parcel
     * position follows the write calls, not declaration order.
     */
    @Expose
    @SerializedName("nick")
    private String nick;
    @Expose
    @SerializedName("avatar")
    private String avatar;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getAdmired() {
        return admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }

    public int getGood_answer() {
        return good_answer;
    }

    public void setGood_answer(int good_answer) {
        this.good_answer = good_answer;
    }

    public String getAdmires() {
        return admires;
    }

    public void setAdmires(String admires) {
        this.admires = admires;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgoid() {
        return imgoid;
    }

    public void setImgoid(String imgoid) {
        this.imgoid = imgoid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUoid() {
        return uoid;
    }

    public void setUoid(String uoid) {
        this.uoid = uoid;
    }

    public String getQuote_pid() {
        return quote_pid;
    }

    public void setQuote_pid(String quote_pid) {
        this.quote_pid = quote_pid;
    }

    public String getQuote_uid() {
        return quote_uid;
    }

    public void setQuote_uid(String quote_uid) {
        this.quote_uid = quote_uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public List<ImageModel> getImg() {
        return img;
    }

    public void setImg(List<ImageModel> img) {
        this.img = img;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public boolean isNativeAdd() {
        return isNativeAdd;
    }

    public void setNativeAdd(boolean nativeAdd) {
        isNativeAdd = nativeAdd;
    }

    public int getIsKernel() {
        return isKernel;
    }

    public void setIsKernel(int kernel) {
        isKernel = kernel;
    }

    /**
     * Parceled after avatar and before is_coach.
     */
    @Expose
    @SerializedName("clickUrl")
    private String clickUrl;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Reads must stay in the same order as writeToParcel: is_coach comes last even though it is
     * declared near the top. A new field has to be appended at the same position in both methods,
     * or every later value reads shifted data.
     */
    protected ReplyToMeModel(Parcel in) {
        pid = in.readString();
        tid = in.readString();
        oid = in.readString();
        uoid = in.readString();
        imgoid = in.readString();
        type = in.readString();
        content = in.readString();
        uid = in.readString();
        quote_pid = in.readString();
        quote_uid = in.readString();
        ctime = in.readString();
        admires = in.readString();
        admired = in.readInt();
        good_answer = in.readInt();
        official_answer = in.readInt();
        public_answer = in.readInt();
        // Pairs with writeTypedList; a list written as null reads back as null.
        img = in.createTypedArrayList(ImageModel.CREATOR);
        imgs = in.readString();
        // Uses Media's class loader to find that class. writeParcelable records the class name, so
        // a null media round-trips as null.
        media = in.readParcelable(Media.class.getClassLoader());
        country = in.readString();
        province = in.readString();
        city = in.readString();
        city_name = in.readString();
        isKernel = in.readInt();
        // Nonzero byte means true, matching the 1/0 written below.
        isNativeAdd = in.readByte() != 0;
        at_friend = in.readString();
        commentType = in.readInt();
        nick = in.readString();
        avatar = in.readString();
        clickUrl = in.readString();
        is_coach = in.readInt();
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<ReplyToMeModel> CREATOR = new Creator<ReplyToMeModel>() {
        @Override
        public ReplyToMeModel createFromParcel(Parcel in) {
            return new ReplyToMeModel(in);
        }

        @Override
        public ReplyToMeModel[] newArray(int size) {
            return new ReplyToMeModel[size];
        }
    };

    public int getOfficial_answer() {
        return official_answer;
    }

    public void setOfficial_answer(int official_answer) {
        this.official_answer = official_answer;
    }

    public int getPublic_answer() {
        return public_answer;
    }

    public void setPublic_answer(int public_answer) {
        this.public_answer = public_answer;
    }

    public String getAt_friend() {
        return at_friend;
    }

    public void setAt_friend(String at_friend) {
        this.at_friend = at_friend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(tid);
        dest.writeString(oid);
        dest.writeString(uoid);
        dest.writeString(imgoid);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(uid);
        dest.writeString(quote_pid);
        dest.writeString(quote_uid);
        dest.writeString(ctime);
        dest.writeString(admires);
        dest.writeInt(admired);
        dest.writeInt(good_answer);
        dest.writeInt(official_answer);
        dest.writeInt(public_answer);
        dest.writeTypedList(img);
        dest.writeString(imgs);
        // Passes the caller's flags through to the nested media object.
        dest.writeParcelable(media, flags);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(city_name);
        dest.writeInt(isKernel);
        dest.writeByte((byte) (isNativeAdd ? 1 : 0));
        dest.writeString(at_friend);
        dest.writeInt(commentType);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeString(clickUrl);
        // Last value written; it matches the final read in the constructor.
        dest.writeInt(is_coach);
    }

    /**
     * Neither annotated nor parceled, so copies rebuilt from a Parcel always start with false.
     */
    public boolean loading;
}
