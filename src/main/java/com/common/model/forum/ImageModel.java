/*
 * Gson maps the five JSON keys to strings. The Parcelable implementation copies the same five
 * strings, so an image can travel in intents and bundles. Nothing is parsed or validated here.
 */
package com.common.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A forum picture: url, thumbnail url, description, and its size in pixels as strings
 * (may be empty when unknown).
 */
public class ImageModel implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("desc")
    private String desc;
    /**
     * Callers that need numbers must parse these strings themselves and handle null or empty
     * values.
     */
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;

    public ImageModel() {
    }

    /**
     * Reads happen in the same order that writeToParcel writes: url, thumb, desc, width, height. A
     * new field must go at the same position in both methods, or every later value shifts.
     */
    protected ImageModel(Parcel in) {
        url = in.readString();
        thumb = in.readString();
        desc = in.readString();
        width = in.readString();
        height = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so a missing thumb or size
        // comes back as null rather than as an empty string.
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(desc);
        dest.writeString(width);
        dest.writeString(height);
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
