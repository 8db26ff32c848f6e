/*
 * Holds one practice entry's id, name, description and knowledge id as public strings, and makes
 * it Parcelable so it can be passed between Android components in an Intent or Bundle.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TestDescriptionModel implements Parcelable {
    //刷题ID
    public String id;
    //考试名称
    public String name;
    //考试描述
    public String description;

    public String knowledgeId;

    public void encryptRealTitle() {
    }

    public void encryptRealDetail() {
    }


    /**
     * Writes the four strings in a fixed order, and the Parcel constructor reads them back in that
     * same order. Adding, removing or reordering a field means changing both places together, or
     * the values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.knowledgeId);
    }

    public TestDescriptionModel() {
    }

    protected TestDescriptionModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.knowledgeId = in.readString();
    }

    public static final Parcelable.Creator<TestDescriptionModel> CREATOR = new Parcelable.Creator<TestDescriptionModel>() {
        @Override
        public TestDescriptionModel createFromParcel(Parcel source) {
            return new TestDescriptionModel(source);
        }

        @Override
        public TestDescriptionModel[] newArray(int size) {
            return new TestDescriptionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
