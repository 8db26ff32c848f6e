/*
 * Parcelable container of a TwoData list and an all_num string, where each TwoData bundles three
 * UserInfo values, a ReplyToMeModel and ground_pid. The outer writeTypedList hands each element to
 * TwoData.writeToParcel, and createTypedArrayList rebuilds the elements through TwoData.CREATOR.
 * The two classes therefore form one stream that must keep matching order on both sides.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FloorsChildModel implements Parcelable {
    private List<TwoData> twoDataList;
    private String all_num;


    public List<TwoData> getTwoDataList() {
        return twoDataList;
    }

    public void setTwoDataList(List<TwoData> twoDataList) {
        this.twoDataList = twoDataList;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list stores no class name per element, so every element is rebuilt as a plain
        // TwoData; a null list comes back as null.
        dest.writeTypedList(twoDataList);
        dest.writeString(all_num);
    }

    public FloorsChildModel() {
    }

    protected FloorsChildModel(Parcel in) {
        // Reads in the same order as writeToParcel: the list first, then all_num.
        this.twoDataList = in.createTypedArrayList(TwoData.CREATOR);
        this.all_num = in.readString();
    }

    public static final Parcelable.Creator<FloorsChildModel> CREATOR = new Parcelable.Creator<FloorsChildModel>() {
        @Override
        public FloorsChildModel createFromParcel(Parcel source) {
            return new FloorsChildModel(source);
        }

        @Override
        public FloorsChildModel[] newArray(int size) {
            return new FloorsChildModel[size];
        }
    };

    public static class TwoData implements Parcelable {

        private UserInfo lz_nickname;

        public UserInfo getLz_nickname() {
            return lz_nickname;
        }

        public void setLz_nickname(UserInfo lz_nickname) {
            this.lz_nickname = lz_nickname;
        }

        private UserInfo quote_nickname;
        private UserInfo my_nickname;

        public UserInfo getQuote_nickname() {
            return quote_nickname;
        }

        public void setQuote_nickname(UserInfo quote_nickname) {
            this.quote_nickname = quote_nickname;
        }

        public UserInfo getMy_nickname() {
            return my_nickname;
        }

        public void setMy_nickname(UserInfo my_nickname) {
            this.my_nickname = my_nickname;
        }

        public ReplyToMeModel getReplyToMeModel() {
            return replyToMeModel;
        }

        public void setReplyToMeModel(ReplyToMeModel replyToMeModel) {
            this.replyToMeModel = replyToMeModel;
        }

        private ReplyToMeModel replyToMeModel;

        public String getGround_pid() {
            return ground_pid;
        }

        public void setGround_pid(String ground_pid) {
            this.ground_pid = ground_pid;
        }

        private String ground_pid;

        public TwoData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records each object's class name before its data, so null values
            // survive and readParcelable needs a class loader to resolve the name. The order
            // quote, my, lz, ground_pid, reply differs from the field declaration order and is
            // what the constructor reads.
            dest.writeParcelable(this.quote_nickname, flags);
            dest.writeParcelable(this.my_nickname, flags);
            dest.writeParcelable(this.lz_nickname, flags);
            dest.writeString(this.ground_pid);
            dest.writeParcelable(this.replyToMeModel, flags);
        }

        protected TwoData(Parcel in) {
            // UserInfo's class loader lets the stored class names resolve. Any mismatch in order
            // with writeToParcel would feed one user's data into another field or fail.
            this.quote_nickname = in.readParcelable(UserInfo.class.getClassLoader());
            this.my_nickname = in.readParcelable(UserInfo.class.getClassLoader());
            this.lz_nickname = in.readParcelable(UserInfo.class.getClassLoader());
            this.ground_pid = in.readString();
            this.replyToMeModel = in.readParcelable(ReplyToMeModel.class.getClassLoader());
        }

        /**
         * Referenced by the outer class's createTypedArrayList, so renaming or removing it breaks
         * FloorsChildModel.
         */
        public static final Parcelable.Creator<TwoData> CREATOR = new Parcelable.Creator<TwoData>() {
            @Override
            public TwoData createFromParcel(Parcel source) {
                return new TwoData(source);
            }

            @Override
            public TwoData[] newArray(int size) {
                return new TwoData[size];
            }
        };
    }
}
