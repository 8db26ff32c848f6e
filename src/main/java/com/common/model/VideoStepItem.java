/*
 * Parcelable model of one video step. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so a step that is parcelled comes back as a blank new instance.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a video. Parcelable because Video parcels its step list.
 */
public class VideoStepItem implements Parcelable {

    public VideoStepItem() {
    }

    protected VideoStepItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds a parcelled list of steps.
     */
    public static final Creator<VideoStepItem> CREATOR = new Creator<VideoStepItem>() {
        @Override
        public VideoStepItem createFromParcel(Parcel in) {
            return new VideoStepItem(in);
        }

        @Override
        public VideoStepItem[] newArray(int size) {
            return new VideoStepItem[size];
        }
    };
}
