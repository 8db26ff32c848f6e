/*
 * Parcelable holder of two strings, ground and num, plus a string list, with getters and setters
 * exposing them directly.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FloorsModel implements Parcelable {
    private String ground;

    private String num;

    public List<String> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, without copying it.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private List<String> list;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order ground, num, list must match the Parcel constructor; a null list
        // round-trips as null.
        dest.writeString(this.ground);
        dest.writeString(this.num);
        dest.writeStringList(this.list);
    }

    public FloorsModel() {
    }

    protected FloorsModel(Parcel in) {
        this.ground = in.readString();
        this.num = in.readString();
        // createStringArrayList pairs with writeStringList and returns a new ArrayList, whatever
        // List type was set before parceling.
        this.list = in.createStringArrayList();
    }

    public static final Parcelable.Creator<FloorsModel> CREATOR = new Parcelable.Creator<FloorsModel>() {
        @Override
        public FloorsModel createFromParcel(Parcel source) {
            return new FloorsModel(source);
        }

        @Override
        public FloorsModel[] newArray(int size) {
            return new FloorsModel[size];
        }
    };
}
