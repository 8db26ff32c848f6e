/*
 * Parcelable wrapper around a single list of strings, exposed through a getter and setter, so the
 * list can travel between Android components.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainCarModel implements Parcelable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, which the Parcel constructor's
        // createStringArrayList turns back into null rather than an empty list. A non-null list
        // comes back as a new ArrayList.
        dest.writeStringList(this.data);
    }

    public TrainCarModel() {
    }

    protected TrainCarModel(Parcel in) {
        this.data = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TrainCarModel> CREATOR = new Parcelable.Creator<TrainCarModel>() {
        @Override
        public TrainCarModel createFromParcel(Parcel source) {
            return new TrainCarModel(source);
        }

        @Override
        public TrainCarModel[] newArray(int size) {
            return new TrainCarModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
