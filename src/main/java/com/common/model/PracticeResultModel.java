/*
 * Carries a practice result between components as a Parcelable: total, right count, course, id
 * string, title, count text and mode. Instances come from buildModel or from the parcel
 * constructor, and both fill all seven fields.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeResultModel implements Parcelable {
    public int total;
    public int rightCount;
    public int course;
    public String ids;
    public String title;
    public String count;
    /**
     * Starts at 1, so a model made with the bare constructor has mode 1. buildModel and
     * unparcelling overwrite it.
     */
    public int modeIndex = 1;

    public PracticeResultModel() {
    }

    protected PracticeResultModel(Parcel in) {
        total = in.readInt();
        rightCount = in.readInt();
        course = in.readInt();
        ids = in.readString();
        title = in.readString();
        count = in.readString();
        modeIndex = in.readInt();
    }

    /**
     * Fills every field from its arguments with no checks, so a rightCount above total or a null
     * ids passes through as given.
     */
    public static PracticeResultModel buildModel(int total, int rightCount, int course, String ids, String title, String count, int modeIndex) {
        PracticeResultModel model = new PracticeResultModel();
        model.total = total;
        model.rightCount = rightCount;
        model.count = count;
        model.course = course;
        model.ids = ids;
        model.title = title;
        model.modeIndex = modeIndex;
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is total, rightCount, course, ids, title, count, modeIndex, and it must match
        // the protected constructor.
        dest.writeInt(total);
        dest.writeInt(rightCount);
        dest.writeInt(course);
        dest.writeString(ids);
        dest.writeString(title);
        dest.writeString(count);
        dest.writeInt(modeIndex);
    }

    public static final Creator<PracticeResultModel> CREATOR = new Creator<PracticeResultModel>() {
        @Override
    	public PracticeResultModel createFromParcel(Parcel in) {
            return new PracticeResultModel(in);
        }

        @Override
    	public PracticeResultModel[] newArray(int size) {
            return new PracticeResultModel[size];
        }
    };
}
