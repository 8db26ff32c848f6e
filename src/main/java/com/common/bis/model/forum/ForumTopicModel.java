/*
 * Gson fills the fields from the tid, content and img keys, and the Parcelable methods let the
 * same object travel in an Intent or Bundle. writeToParcel and the Parcel constructor must keep
 * one field order: tid, content, then the image list.
 */
package com.common.bis.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.model.forum.ImageModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A forum topic as referenced from replies and messages: its id (tid), text and pictures.
 */
public class ForumTopicModel implements Parcelable {
    @Expose
    @SerializedName("tid")
    private String tid;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("img")
    private List<ImageModel> img;

    public ForumTopicModel() {
    }

    /**
     * Reads back in writeToParcel's order; swapping two reads would put the content into tid.
     */
    protected ForumTopicModel(Parcel in) {
        tid = in.readString();
        content = in.readString();
        // Pairs with writeTypedList below; a null list is written as null and comes back null.
        img = in.createTypedArrayList(ImageModel.CREATOR);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageModel> getImg() {
        return img;
    }

    public void setImg(List<ImageModel> img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(content);
        dest.writeTypedList(img);
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ForumTopicModel> CREATOR = new Creator<ForumTopicModel>() {
        @Override
        public ForumTopicModel createFromParcel(Parcel in) {
            return new ForumTopicModel(in);
        }

        @Override
        public ForumTopicModel[] newArray(int size) {
            return new ForumTopicModel[size];
        }
    };
}
