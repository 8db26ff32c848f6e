/*
 * Holds a QR code entry, made of its ts string, image URL and code text, and parcels the three
 * strings in declaration order.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码信息
 */
public class QRCodeModel implements Parcelable {

    public String ts;
    public String qrcode_url;
    public String qrcode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is ts, qrcode_url, qrcode, and the protected constructor reads them back in
        // this order. Null strings survive the round trip.
        dest.writeString(this.ts);
        dest.writeString(this.qrcode_url);
        dest.writeString(this.qrcode);
    }

    public QRCodeModel() {
    }

    protected QRCodeModel(Parcel in) {
        this.ts = in.readString();
        this.qrcode_url = in.readString();
        this.qrcode = in.readString();
    }

    public static final Parcelable.Creator<QRCodeModel> CREATOR = new Parcelable.Creator<QRCodeModel>() {
        @Override
        public QRCodeModel createFromParcel(Parcel source) {
            return new QRCodeModel(source);
        }

        @Override
        public QRCodeModel[] newArray(int size) {
            return new QRCodeModel[size];
        }
    };
}
