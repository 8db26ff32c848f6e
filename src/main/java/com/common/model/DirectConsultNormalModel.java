/*
 * Holds a title and a jump URL, and can be passed through a Parcel. Both strings are written and
 * read in the same order, title first, so the two sides stay aligned.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectConsultNormalModel implements Parcelable {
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

    public DirectConsultNormalModel() {
    }

    protected DirectConsultNormalModel(Parcel in) {
        this.title = in.readString();
        this.jump_url = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when rebuilding the object. It delegates each read
     * to the protected Parcel constructor.
     */
    public static final Creator<DirectConsultNormalModel> CREATOR = new Creator<DirectConsultNormalModel>() {
        @Override
        public DirectConsultNormalModel createFromParcel(Parcel source) {
            return new DirectConsultNormalModel(source);
        }

        @Override
        public DirectConsultNormalModel[] newArray(int size) {
            return new DirectConsultNormalModel[size]; }
    };
}
