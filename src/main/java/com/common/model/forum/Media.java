/*
 * Gson fills url and sound_time from the server JSON. tempTime and state are set locally by the
 * player and have no @SerializedName. All four fields are parcelled, so a clip handed between
 * screens keeps both its data and its current playback state.
 */
package com.common.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A forum voice clip: its url and length in seconds (sound_time). state and tempTime are kept
 * locally by the player (4 while playing, tempTime the seconds shown during playback).
 */
public class Media implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("sound_time")
    private String sound_time;
    private String tempTime;
    /**
     * This starts at 0 for a freshly parsed clip; only the value 4 has a meaning in the class
     * description.
     */
    private int state;

    public Media() {
    }

    /**
     * Reads must follow the order of writeToParcel exactly: url, sound_time, tempTime, then state
     * as an int. Moving a field in only one of the two methods would shift every later value.
     */
    protected Media(Parcel in) {
        url = in.readString();
        sound_time = in.readString();
        tempTime = in.readString();
        state = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSound_time() {
        return sound_time;
    }

    public void setSound_time(String sound_time) {
        this.sound_time = sound_time;
    }

    public String getTempTime() {
        return tempTime;
    }

    public void setTempTime(String tempTime) {
        this.tempTime = tempTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(sound_time);
        dest.writeString(tempTime);
        dest.writeInt(state);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
