/*
 * Share card data that Gson maps from JSON and that can pass through a Parcel. All eleven fields
 * are @Expose strings, so even an expose-only Gson maps them. The parcel writes and reads them in
 * declaration order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemShareModel implements Parcelable {

    // 小程序二维码
    @Expose
    @SerializedName("avatar")
    public String avatar;

    // 描述标题
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("title2")
    public String title2;

    // 设备编号
    @Expose
    @SerializedName("system_name")
    public String systemName;

    // 教练
    @Expose
    @SerializedName("coach_name")
    public String coachName;

    // 训练场
    @Expose
    @SerializedName("site_name")
    public String siteName;

    // 班型
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("desc")
    public String desc;

    // 设备ID
    @Expose
    @SerializedName("system_id")
    public String systemId;

    @Expose
    @SerializedName("city_name")
    public String cityName;

    @Expose
    @SerializedName("city_id")
    public String cityId;

    /**
     * Order must match the Parcel constructor below, one string per field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.title);
        dest.writeString(this.title2);
        dest.writeString(this.systemName);
        dest.writeString(this.coachName);
        dest.writeString(this.siteName);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.systemId);
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SystemShareModel() {
    }

    /**
     * readString returns null wherever null was written, so absent values stay absent after the
     * round trip.
     */
    protected SystemShareModel(Parcel in) {
        this.avatar = in.readString();
        this.title = in.readString();
        this.title2 = in.readString();
        this.systemName = in.readString();
        this.coachName = in.readString();
        this.siteName = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.systemId = in.readString();
        this.cityName = in.readString();
        this.cityId = in.readString();
    }

    /**
     * Found by the framework to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<SystemShareModel> CREATOR = new Parcelable.Creator<SystemShareModel>() {
        @Override
        public SystemShareModel createFromParcel(Parcel source) {
            return new SystemShareModel(source);
        }

        @Override
        public SystemShareModel[] newArray(int size) {
            return new SystemShareModel[size];
        }
    };
}
