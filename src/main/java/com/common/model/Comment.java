/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance round-trips as an empty comment.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a coach. Parcelable because Coach parcels its comment list.
 */
public class Comment implements Parcelable {

    public Comment() {
    }

    protected Comment(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Required by Parcelable; rebuilds each entry of a parcelled list through the Parcel
     * constructor.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
