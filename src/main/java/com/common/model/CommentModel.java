/*
 * Holds one comment entry as five strings: question id, user name, avatar, title and time. It can
 * be passed through a Parcel. There is no Parcel constructor: CREATOR builds an empty instance and
 * assigns the fields directly, in the order q_id, username, ctime, title, avatar. writeToParcel
 * writes that same order, which differs from the field declaration order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentModel implements Parcelable {
    private String q_id;
    private String username;
    private String avatar;
    private String title;
    private String ctime;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            // Creates the instance through the implicit no-arg constructor. The private fields can
            // be set from here because the anonymous Creator is nested inside CommentModel.
            CommentModel model = new CommentModel();
            model.q_id = source.readString();
            model.username = source.readString();
            model.ctime = source.readString();
            model.title = source.readString();
            model.avatar = source.readString();
            return model;
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the same sequence as createFromParcel. A new field must be added at the same position
     * in both places, or later strings land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.q_id);
        dest.writeString(this.username);
        dest.writeString(this.ctime);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
    }
}
