/*
 * Parcelable response holding an int code and a boolean data flag, written to a parcel as code
 * then flag.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckCompletedInfoBean implements Parcelable {
    /**
     * code : 0
     * data : false
     */

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.data ? (byte) 1 : (byte) 0);
    }

    /**
     * Explicit because the Parcel constructor removes Java's implicit no-argument one.
     */
    public CheckCompletedInfoBean() {
    }

    /**
     * Reads code before flag, mirroring writeToParcel; reversing them would misread both.
     */
    protected CheckCompletedInfoBean(Parcel in) {
        this.code = in.readInt();
        // Any non-zero byte reads back as true, matching the 1 or 0 written above.
        this.data = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CheckCompletedInfoBean> CREATOR = new Parcelable.Creator<CheckCompletedInfoBean>() {
        @Override
        public CheckCompletedInfoBean createFromParcel(Parcel source) {
            return new CheckCompletedInfoBean(source);
        }

        @Override
        public CheckCompletedInfoBean[] newArray(int size) {
            return new CheckCompletedInfoBean[size];
        }
    };
}
