/*
 * Maps one school entry from JSON through Gson, using the keys can_del, has_comment, id and name,
 * and lets it travel inside parcels such as the one built by PersonCenterUserInfo. canDel and
 * hasComment stay raw ints, and nothing here checks their values. The parcel holds no field names,
 * so writeToParcel and the Parcel constructor must keep the same order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonCenterSchoolInfo implements Parcelable {

    @Expose
    @SerializedName("can_del")
    private int canDel;
    @Expose
    @SerializedName("has_comment")
    private int hasComment;
    @Expose
    @SerializedName("id")
    private String schoolId;
    @Expose
    @SerializedName("name")
    private String name;

    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }

    public int getHasComment() {
        return hasComment;
    }

    public void setHasComment(int hasComment) {
        this.hasComment = hasComment;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is canDel, hasComment, schoolId, name, and the protected constructor reads
        // exactly this sequence, so a new field must be appended in both places.
        dest.writeInt(this.canDel);
        dest.writeInt(this.hasComment);
        dest.writeString(this.schoolId);
        dest.writeString(this.name);
    }

    public PersonCenterSchoolInfo() {
    }

    protected PersonCenterSchoolInfo(Parcel in) {
        this.canDel = in.readInt();
        this.hasComment = in.readInt();
        this.schoolId = in.readString();
        this.name = in.readString();
    }

    /**
     * Used by readParcelable and by typed-array reads to rebuild instances through the protected
     * constructor.
     */
    public static final Parcelable.Creator<PersonCenterSchoolInfo> CREATOR = new Parcelable.Creator<PersonCenterSchoolInfo>() {
        @Override
        public PersonCenterSchoolInfo createFromParcel(Parcel source) {
            return new PersonCenterSchoolInfo(source);
        }

        @Override
        public PersonCenterSchoolInfo[] newArray(int size) {
            return new PersonCenterSchoolInfo[size];
        }
    };
}
