/*
 * Red packet record holding bill number, type, status, amount and send time. Gson fills these from
 * snake_case keys through @SerializedName. The object is Parcelable, writing those five fields in
 * one fixed order and reading them back through the protected constructor. The int constants give
 * names to the status and type codes described in the field comments.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 红包实体类
 */
public class Redpack implements Parcelable {

    /**
     * Codes for status: 0 means payment waits for confirmation, 1 means it has moved into the
     * balance.
     */
    public static final int STATUS_UNPAYED = 0;
    public static final int STATUS_PAYED = 1;
    /**
     * Codes for type: 1 is a platform cash packet, 2 a user cash packet.
     */
    public static final int TYPE_PLATFORM = 1;
    public static final int TYPE_USER = 2;

    /**
     * // 用户账单编号
     */
    @SerializedName("bill_no")
    private String billNo;
    /**
     * // 红包类型 1=平台现金红包 2=用户现金红包
     */
    @SerializedName("type")
    private int type;
    /**
     * // 红包状态 0=红包支付待确认 1=已确认红包转入余额
     */
    @SerializedName("status")
    private int status;
    /**
     * 发送的红包金额
     */
    @SerializedName("amount")
    private double amount;
    /**
     * // 发给用户的时间（时间戳格式） 0000-00-00 00:00:00
     */
    @SerializedName("send_time")
    private int sendTime;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw code; compare it with the STATUS_ constants.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here (billNo, type, status, amount, sendTime) must match the reads in the Parcel
        // constructor exactly. amount goes as a double so no precision is lost.
        dest.writeString(this.billNo);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeDouble(this.amount);
        dest.writeInt(this.sendTime);
    }

    /**
     * Leaves all fields at defaults: null bill number and zero for every number.
     */
    public Redpack() {
    }

    protected Redpack(Parcel in) {
        this.billNo = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.amount = in.readDouble();
        this.sendTime = in.readInt();
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<Redpack> CREATOR = new Creator<Redpack>() {
        @Override
        public Redpack createFromParcel(Parcel source) {
            return new Redpack(source);
        }

        @Override
        public Redpack[] newArray(int size) {
            return new Redpack[size];
        }
    };
}
