/*
 * Describes one banner with a title, a picture URL and a jump URL, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle title,
 * pic_url and jump_url in the same order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultBannerModel implements Parcelable {
    public String title;
    public String pic_url;
    public String jump_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.pic_url);
        dest.writeString(this.jump_url);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this explicit
     * no-arg constructor is needed for direct creation.
     */
    public ConsultBannerModel() {
    }

    protected ConsultBannerModel(Parcel in) {
        this.title = in.readString();
        this.pic_url = in.readString();
        this.jump_url = in.readString();
    }

    public static final Creator<ConsultBannerModel> CREATOR = new Creator<ConsultBannerModel>() {
        @Override
        public ConsultBannerModel createFromParcel(Parcel source) {
            return new ConsultBannerModel(source);
        }

        @Override
        public ConsultBannerModel[] newArray(int size) {
            return new ConsultBannerModel[size];
        }
    };
}
