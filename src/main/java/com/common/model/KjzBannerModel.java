/*
 * Banner entry of a picture address and a link. Both fields are public and also reachable through
 * getters and setters; Gson fills them from JSON, and the entry passes between components as a
 * Parcel.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KjzBannerModel implements Parcelable {
    /**
     * 图片地址
     */
    @Expose
    @SerializedName("pic")
    public String pic;

    /**
     * 跳转链接
     */
    @Expose
    @SerializedName("link")
    public String link;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pic is written before link, and the Parcel constructor reads in the same order; changing
        // the order on one side only swaps the two values.
        dest.writeString(this.pic);
        dest.writeString(this.link);
    }

    /**
     * Public no-arg constructor, so instances can be made without a Parcel.
     */
    public KjzBannerModel() {
    }

    protected KjzBannerModel(Parcel in) {
        this.pic = in.readString();
        this.link = in.readString();
    }

    public static final Creator<KjzBannerModel> CREATOR = new Creator<KjzBannerModel>() {
        @Override
        public KjzBannerModel createFromParcel(Parcel source) {
            return new KjzBannerModel(source);
        }

        @Override
        public KjzBannerModel[] newArray(int size) {
            return new KjzBannerModel[size];
        }
    };
}
