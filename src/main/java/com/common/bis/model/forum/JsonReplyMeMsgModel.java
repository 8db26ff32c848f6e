/*
 * Gson fills data from the "data" key next to the fields the parent result maps. The nested model
 * declares no fields, so parceling it writes and reads nothing; a field added to it must be
 * written in writeToParcel and read in the Parcel constructor in the same order.
 */
package com.common.bis.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.model.JsonBaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply-me message response; data holds the post the user was replied on.
 */
public class JsonReplyMeMsgModel extends JsonBaseResult {
    @Expose
    @SerializedName("data")
    private BisReplyMeMsgModel data;

    public BisReplyMeMsgModel getData() {
        return data;
    }

    public void setData(BisReplyMeMsgModel data) {
        this.data = data;
    }

    /**
     * The replied post. Parcelable because PersonCenterUserInfo parcels it.
     */
    public static class BisReplyMeMsgModel implements Parcelable {

        public BisReplyMeMsgModel() {
        }

        /**
         * Reads nothing to match writeToParcel; if the two disagree, later values in the same
         * Parcel are read from the wrong position.
         */
        protected BisReplyMeMsgModel(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<BisReplyMeMsgModel> CREATOR = new Creator<BisReplyMeMsgModel>() {
            @Override
            public BisReplyMeMsgModel createFromParcel(Parcel in) {
                return new BisReplyMeMsgModel(in);
            }

            @Override
            public BisReplyMeMsgModel[] newArray(int size) {
                return new BisReplyMeMsgModel[size];
            }
        };
    }
}
