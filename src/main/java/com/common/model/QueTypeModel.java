/*
 * Holds one question's answer result and per-type statistics such as counts and rates, and passes
 * part of it through parcels. Only id, questionId, title, right, userAnswer, wrongRate and isYDB
 * are written, so totalCount, rightRate, wrongCount, rightCount and notDoCount come back as 0 in
 * an unparcelled copy.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueTypeModel implements Parcelable {
    public int id;
    public String questionId;
    public String title;

    /**
     * 答题对错
     **/
    public int right;

    /**
     * 用户的答案
     **/
    public String userAnswer;

    /**
     * 总数
     **/
    public int totalCount;

    /**
     * 正确率
     **/
    public int rightRate;
    public boolean isYDB;
    /**
     * 错误数
     **/
    public int wrongCount;

    /**
     * 错误率
     **/
    public int wrongRate;

    /**
     * 正确数目
     **/
    public int rightCount;

    /**
     * 没做题数
     **/
    public int notDoCount;

    public QueTypeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.questionId);
        dest.writeString(this.title);
        dest.writeInt(this.right);
        dest.writeString(this.userAnswer);
        dest.writeInt(this.wrongRate);
        // The boolean travels as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isYDB ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the seven written values in the same order that writeToParcel writes them.
     */
    protected QueTypeModel(Parcel in) {
        this.id = in.readInt();
        this.questionId = in.readString();
        this.title = in.readString();
        this.right = in.readInt();
        this.userAnswer = in.readString();
        this.wrongRate = in.readInt();
        this.isYDB = in.readByte() != 0;
    }

    public static final Parcelable.Creator<QueTypeModel> CREATOR = new Parcelable.Creator<QueTypeModel>() {
        @Override
        public QueTypeModel createFromParcel(Parcel source) {
            return new QueTypeModel(source);
        }

        @Override
        public QueTypeModel[] newArray(int size) {
            return new QueTypeModel[size];
        }
    };
}
