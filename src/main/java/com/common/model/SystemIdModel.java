/*
 * Parcelable record of a system id, a type, a review flag and an update time. writeToParcel and
 * the Parcel constructor handle them as string, int, int, long in that order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemIdModel implements Parcelable {

    public String system_id;

    public int type;

    public int update_status; // 是否开启审核，0：未开启，1：开启

    public long update_time;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.system_id);
        dest.writeInt(this.type);
        dest.writeInt(this.update_status);
        // Written as a long and read with readLong; switching either side to int would misalign
        // the bytes.
        dest.writeLong(this.update_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public no-arg constructor, so instances can be built empty and filled field by field.
     */
    public SystemIdModel() {
    }

    protected SystemIdModel(Parcel in) {
        this.system_id = in.readString();
        this.type = in.readInt();
        this.update_status = in.readInt();
        this.update_time = in.readLong();
    }

    public static final Parcelable.Creator<SystemIdModel> CREATOR = new Parcelable.Creator<SystemIdModel>() {
        @Override
        public SystemIdModel createFromParcel(Parcel source) {
            return new SystemIdModel(source);
        }

        @Override
        public SystemIdModel[] newArray(int size) {
            return new SystemIdModel[size];
        }
    };
}
