package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Forum user referenced by replies, admire lists and moderator lists. Parcelable because the
 * holding models are parcelled.
 */
public class UserInfo implements Parcelable {

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
