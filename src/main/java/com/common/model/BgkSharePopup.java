/*
 * Parcelable share prompt carrying a tip message, button title and jump link, written to and read
 * from a parcel as three strings.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享框
 */
public class BgkSharePopup implements Parcelable {

    public String tip_msg;
    public String btn_title;
    public String jump_url;

    public static final Creator<BgkSharePopup> CREATOR = new Creator<BgkSharePopup>() {
        @Override
        public BgkSharePopup createFromParcel(Parcel source) {
            return new BgkSharePopup(source);
        }

        @Override
        public BgkSharePopup[] newArray(int size) {
            return new BgkSharePopup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip_msg);
        dest.writeString(btn_title);
        dest.writeString(jump_url);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public BgkSharePopup() {
    }

    protected BgkSharePopup(Parcel in) {
        // Reads in the same order writeToParcel writes; swapping any two lines would put values in
        // the wrong fields.
        tip_msg = in.readString();
        btn_title = in.readString();
        jump_url = in.readString();
    }
}
