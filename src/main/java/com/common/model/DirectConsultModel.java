/*
 * A title and jump URL that can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must keep title before jump_url. DirectConsultNormalModel has the same layout, but
 * each class is a separate Parcelable type with its own CREATOR.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectConsultModel implements Parcelable {
    public String title;
    public String jump_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.jump_url);
    }

    public DirectConsultModel() {
    }

    protected DirectConsultModel(Parcel in) {
        this.title = in.readString();
        this.jump_url = in.readString();
    }

    public static final Creator<DirectConsultModel> CREATOR = new Creator<DirectConsultModel>() {
        @Override
        public DirectConsultModel createFromParcel(Parcel source) {
            return new DirectConsultModel(source);
        }

        @Override
        public DirectConsultModel[] newArray(int size) {
            return new DirectConsultModel[size];
        }
    };
}
