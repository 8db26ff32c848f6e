/*
 * Holds a banner list, a total and the banner items, as a Parcelable, and parcels each
 * QuestionBannerItemModel through its own CREATOR. The outer parcel writes total and then the
 * typed list. Each item writes its thirteen fields in a fixed order that differs from declaration
 * order. Writer and reader must change together, since nothing in the parcel names the fields.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 广告列表
 */
public class QuestionBannerListModel implements Parcelable {

    public int total;

    public List<QuestionBannerItemModel> banners;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        // writeTypedList stores a count and then each item, or -1 for a null list, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.banners);
    }

    public QuestionBannerListModel() {
    }

    protected QuestionBannerListModel(Parcel in) {
        this.total = in.readInt();
        // Items are rebuilt with the nested CREATOR, so the list holds only
        // QuestionBannerItemModel instances.
        this.banners = in.createTypedArrayList(QuestionBannerItemModel.CREATOR);
    }

    public static final Creator<QuestionBannerListModel> CREATOR = new Creator<QuestionBannerListModel>() {
        @Override
        public QuestionBannerListModel createFromParcel(Parcel source) {
            return new QuestionBannerListModel(source);
        }

        @Override
        public QuestionBannerListModel[] newArray(int size) {
            return new QuestionBannerListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One banner with region ids, image links, a time window, a position and a status. ctime,
     * start_time and end_time are longs.
     */
    public static class QuestionBannerItemModel implements Parcelable {

        public String id;
        public int type;
        public String pic;
        public String small_pic;
        public String url;
        public String province_id;
        public String city_id;
        public String district_id;
        /** 创建时间 */
        public long ctime;
        public long start_time;
        public long end_time;
        public String pos;
        public int status;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, type, pic, small_pic, province_id, city_id, district_id, url,
            // start_time, end_time, pos, status, ctime. Unlike the field list, url comes after the
            // region ids and ctime comes last, and the protected constructor mirrors this order.
            dest.writeString(this.id);
            dest.writeInt(this.type);
            dest.writeString(this.pic);
            dest.writeString(this.small_pic);
            dest.writeString(this.province_id);
            dest.writeString(this.city_id);
            dest.writeString(this.district_id);
            dest.writeString(this.url);
            dest.writeLong(this.start_time);
            dest.writeLong(this.end_time);
            dest.writeString(this.pos);
            dest.writeInt(this.status);
            dest.writeLong(this.ctime);
        }

        public QuestionBannerItemModel() {
        }

        protected QuestionBannerItemModel(Parcel in) {
            this.id = in.readString();
            this.type = in.readInt();
            this.pic = in.readString();
            this.small_pic = in.readString();
            this.province_id = in.readString();
            this.city_id = in.readString();
            this.district_id = in.readString();
            this.url = in.readString();
            this.start_time = in.readLong();
            this.end_time = in.readLong();
            this.pos = in.readString();
            this.status = in.readInt();
            this.ctime = in.readLong();
        }

        public static final Creator<QuestionBannerItemModel> CREATOR = new Creator<QuestionBannerItemModel>() {
            @Override
            public QuestionBannerItemModel createFromParcel(Parcel source) {
                return new QuestionBannerItemModel(source);
            }

            @Override
            public QuestionBannerItemModel[] newArray(int size) {
                return new QuestionBannerItemModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
