/*
 * Describes an exam city with a site code, name, pinyin, index character and several code strings,
 * and can be passed through a Parcel as seven strings. writeToParcel and the Parcel constructor
 * both follow declaration order, so a new field must be added at the same position in both.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamCity implements Parcelable {
    public String sitecode;
    public String name;
    public String fzjg;
    public String csdm;
    public String pinyin;
    public String indexChar;
    public String cjjl_city_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sitecode);
        dest.writeString(this.name);
        dest.writeString(this.fzjg);
        dest.writeString(this.csdm);
        dest.writeString(this.pinyin);
        dest.writeString(this.indexChar);
        dest.writeString(this.cjjl_city_id);
    }

    /**
     * Explicit no-arg constructor, needed because the Parcel constructor would otherwise leave no
     * way to create an empty instance directly.
     */
    public ExamCity() {
    }

    protected ExamCity(Parcel in) {
        this.sitecode = in.readString();
        this.name = in.readString();
        this.fzjg = in.readString();
        this.csdm = in.readString();
        this.pinyin = in.readString();
        this.indexChar = in.readString();
        this.cjjl_city_id = in.readString();
    }

    /**
     * CREATOR is declared here as Parcelable.Creator, which is the same type the other models
     * reach as Creator through their implements clause.
     */
    public static final Parcelable.Creator<ExamCity> CREATOR = new Parcelable.Creator<ExamCity>() {
        @Override
        public ExamCity createFromParcel(Parcel source) {
            return new ExamCity(source);
        }

        @Override
        public ExamCity[] newArray(int size) {
            return new ExamCity[size];
        }
    };
}
