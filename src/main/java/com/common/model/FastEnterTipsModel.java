/*
 * Parcelable bundle of practice and exam counters, with type choosing between TYPE_PRACTICE and
 * TYPE_EXAM. The Parcel constructor reads the eight values in exactly the order writeToParcel
 * writes them, so adding or moving a field means editing both at the same position.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快速入口数据
 */
public class FastEnterTipsModel implements Parcelable {
    /**
     * Defaults to TYPE_PRACTICE, so a model built with the no-argument constructor counts as
     * practice until type is set.
     */
    public int type = TYPE_PRACTICE;
    public static final int TYPE_PRACTICE = 1; //随机练习
    public static final int TYPE_EXAM = 2; //模拟考试
    public int course = 1;
    public int leftQueCount = 0;       //剩余错题数量

    public float rightRate = 0;       //正确率

    public int examCount = 0;          //模拟考试 已考试次数

    public int examCountMore = 0;     //模拟考试 打败次数

    public int score = 0;          //上次考试成绩

    public int alreadyCount = 0; //已答题数量

    public FastEnterTipsModel() {
    }

    protected FastEnterTipsModel(Parcel in) {
        type = in.readInt();
        course = in.readInt();
        leftQueCount = in.readInt();
        // rightRate is the single float in the stream; reading it with readInt would shift every
        // later value.
        rightRate = in.readFloat();
        examCount = in.readInt();
        examCountMore = in.readInt();
        score = in.readInt();
        alreadyCount = in.readInt();
    }

    public static final Creator<FastEnterTipsModel> CREATOR = new Creator<FastEnterTipsModel>() {
        @Override
        public FastEnterTipsModel createFromParcel(Parcel in) {
            return new FastEnterTipsModel(in);
        }

        @Override
        public FastEnterTipsModel[] newArray(int size) {
            return new FastEnterTipsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(course);
        dest.writeInt(leftQueCount);
        dest.writeFloat(rightRate);
        dest.writeInt(examCount);
        dest.writeInt(examCountMore);
        dest.writeInt(score);
        dest.writeInt(alreadyCount);
    }
}
