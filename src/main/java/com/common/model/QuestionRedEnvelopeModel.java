/*
 * Holds the red envelope state, made of an activity flag, a claim status, the envelope serial and
 * an icon, and parcels it in declaration order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * is_activity_period: 是否在活动期间
 * lucky_status: 领取状态
 * lucky_serial: 红包号
 * activity_icon: 活动首页浮层图标
 */
public class QuestionRedEnvelopeModel implements Parcelable {
    public int is_activity_period;
    public int lucky_status;
    public String lucky_serial;
    public String activity_icon;

    public QuestionRedEnvelopeModel() {
    }

    /**
     * Reads is_activity_period, lucky_status, lucky_serial and activity_icon in the order
     * writeToParcel writes them. Reordering either side shifts the values.
     */
    protected QuestionRedEnvelopeModel(Parcel in) {
        this.is_activity_period = in.readInt();
        this.lucky_status = in.readInt();
        this.lucky_serial = in.readString();
        this.activity_icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_activity_period);
        dest.writeInt(this.lucky_status);
        dest.writeString(this.lucky_serial);
        dest.writeString(this.activity_icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets readParcelable and typed-list reads rebuild instances through the protected
     * constructor. newArray only allocates, so its slots start null.
     */
    public static final Creator<QuestionRedEnvelopeModel> CREATOR = new Creator<QuestionRedEnvelopeModel>() {
        @Override
        public QuestionRedEnvelopeModel createFromParcel(Parcel source) {
            return new QuestionRedEnvelopeModel(source);
        }

        @Override
        public QuestionRedEnvelopeModel[] newArray(int size) {
            return new QuestionRedEnvelopeModel[size];
        }
    };
}
