/*
 * Parcelable pair of counters, total and wrong, sent as two ints with total first.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordModel implements Parcelable {

    /**
     * total : 55
     * wrong : 4
     */

    public int total;
    public int wrong;

    /**
     * Write order must match the protected constructor, which reads total and then wrong; swapping
     * one side would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.wrong);
    }

    public RecordModel() {
    }

    protected RecordModel(Parcel in) {
        this.total = in.readInt();
        this.wrong = in.readInt();
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<RecordModel> CREATOR = new Creator<RecordModel>() {
        @Override
        public RecordModel createFromParcel(Parcel source) {
            return new RecordModel(source);
        }

        @Override
        public RecordModel[] newArray(int size) {
            return new RecordModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
