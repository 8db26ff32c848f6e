/*
 * Carries the result of checking a coupon code: an int flag where 1 means usable and 0 means not,
 * plus the discount amount. It can be passed through an Android Parcel, and the Parcel constructor
 * reads the int before the float, in the same order that writeToParcel writes them.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校验优惠码
 */

public class CheckCouponCode implements Parcelable {
    public int coupon_can_use;//	是否可用，1- 可用，0- 不可用
    public float coupon_money;//	优惠金额

    protected CheckCouponCode(Parcel in) {
        coupon_can_use = in.readInt();
        coupon_money = in.readFloat();
    }

    public CheckCouponCode(){}

    public static final Creator<CheckCouponCode> CREATOR = new Creator<CheckCouponCode>() {
        @Override
        public CheckCouponCode createFromParcel(Parcel in) {
            return new CheckCouponCode(in);
        }

        @Override
        public CheckCouponCode[] newArray(int size) {
            return new CheckCouponCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coupon_can_use);
        dest.writeFloat(coupon_money);
    }


}
