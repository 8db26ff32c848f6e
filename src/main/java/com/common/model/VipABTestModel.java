/*
 * Carries an A/B-test status code, a change marker, a start and end time and optional popup
 * details, and moves them between Android components as a Parcel. The protected constructor reads
 * the fields back in exactly the order writeToParcel writes them, so the two must always change
 * together.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipABTestModel implements Parcelable {

    public static final Creator<VipABTestModel> CREATOR = new Creator<VipABTestModel>() {
        @Override
        public VipABTestModel createFromParcel(Parcel in) {
            return new VipABTestModel(in);
        }

        @Override
        public VipABTestModel[] newArray(int size) {
            return new VipABTestModel[size];
        }
    };
    public int status;// 1：以前的ab测试 ；vip na ： 新的vip ab测试。
    public int expired;//1 说明ab测试数据变更了。可以弹
    public long start_time;
    public long end_time;
    public PopUpInfo popup_info;

    public VipABTestModel() {
    }

    /**
     * Used by CREATOR. Each read must match the write at the same position; swapping two reads,
     * for example expired before status, would silently give each field the other's value.
     */
    protected VipABTestModel(Parcel in) {
        status = in.readInt();
        expired = in.readInt();
        start_time = in.readLong();
        end_time = in.readLong();
        popup_info = in.readParcelable(PopUpInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.expired);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeParcelable(this.popup_info, flags);
    }


}
