/*
 * Parcelable forum entry whose parcel carries no data. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so each unparcelled ForumModel is a blank new instance.
 */
package com.common.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A forum (board) the user belongs to. Parcelable because PersonCenterUserInfo parcels its list.
 */
public class ForumModel implements Parcelable {

    public ForumModel() {
    }

    protected ForumModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a parcelled list of forums.
     */
    public static final Creator<ForumModel> CREATOR = new Creator<ForumModel>() {
        @Override
        public ForumModel createFromParcel(Parcel in) {
            return new ForumModel(in);
        }

        @Override
        public ForumModel[] newArray(int size) {
            return new ForumModel[size];
        }
    };
}
