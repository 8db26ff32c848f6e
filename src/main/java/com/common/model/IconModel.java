/*
 * Icon entry with an id, a title and an icon string that can travel in a Parcel. The id is written
 * first, then the title, then the icon, and reading follows the same order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IconModel implements Parcelable {

    public int id;
    public String title;
    public String icon;

    /**
     * This is the only constructor; it is protected and reads a Parcel, so code outside the
     * package and subclasses gets instances through CREATOR.
     */
    protected IconModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel in) {
            return new IconModel(in);
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
        }
    };
}
