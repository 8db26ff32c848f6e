/*
 * Parcelable tag with id, title, desc and the is_authschool flag, written and read in the order
 * int, string, string, int.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TagItemModel implements Parcelable {

    /**
     * id : 1
     * title : 快速拿证
     */

    public int id;

    public String title;

    public String desc;

    public int is_authschool; // 是否是标签答学校标签 1:是; 2: 否

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.is_authschool);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public no-arg constructor, so instances can be built empty and filled field by field.
     */
    public TagItemModel() {
    }

    /**
     * Mirrors writeToParcel; reading the ints as strings or in another order would corrupt every
     * later field.
     */
    protected TagItemModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.is_authschool = in.readInt();
    }

    /**
     * Found by the framework when a tag is unparcelled.
     */
    public static final Parcelable.Creator<TagItemModel> CREATOR = new Parcelable.Creator<TagItemModel>() {
        @Override
        public TagItemModel createFromParcel(Parcel source) {
            return new TagItemModel(source);
        }

        @Override
        public TagItemModel[] newArray(int size) {
            return new TagItemModel[size];
        }
    };
}
