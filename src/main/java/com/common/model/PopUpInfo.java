package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Popup data of the VIP A/B test. Parcelled inside VipABTestModel; its creator is PopUpInfoCreator.
 */
public class PopUpInfo implements Parcelable {

    public static final Parcelable.Creator<PopUpInfo> CREATOR = new PopUpInfoCreator();

    public PopUpInfo() {
    }

    PopUpInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
