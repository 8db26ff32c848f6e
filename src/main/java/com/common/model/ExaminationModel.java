/*
 * Exam site record that extends BaseSort and can be passed through a Parcel. Only the eight string
 * fields declared in this class are written and read, in declaration order on both sides. A new
 * field must be added at the same position in writeToParcel and in the Parcel constructor.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExaminationModel extends BaseSort implements Parcelable {

    /**
     * id : 5
     * kcdddh : 0001
     * kcmc : 梅塘考场
     * wddm :
     * kskm : 1
     * kkcx : C1,B1
     * fzjg : 杭州市公安局交警支队上城车管所
     * pinyin : MeiTang
     * topChar : L
     */

    public String id;
    public String kcdddh;
    public String kcmc;
    public String wddm;
    public String kskm;
    /**
     * In the sample, kkcx is a single comma-separated string such as "C1,B1". It is stored
     * unsplit, so callers must split it themselves.
     */
    public String kkcx;
    public String fzjg;
    /**
     * indexChar is parceled together with the other seven fields, as the eighth and last string.
     */
    public String indexChar;


    public ExaminationModel() {
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them. Any mismatch would shift
     * values into the wrong fields without raising an error.
     */
    protected ExaminationModel(Parcel in) {
        id = in.readString();
        kcdddh = in.readString();
        kcmc = in.readString();
        wddm = in.readString();
        kskm = in.readString();
        kkcx = in.readString();
        fzjg = in.readString();
        indexChar = in.readString();
    }

    public static final Creator<ExaminationModel> CREATOR = new Creator<ExaminationModel>() {
        @Override
        public ExaminationModel createFromParcel(Parcel in) {
            return new ExaminationModel(in);
        }

        @Override
        public ExaminationModel[] newArray(int size) {
            return new ExaminationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout. It matches the read order in the protected
     * constructor one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(kcdddh);
        dest.writeString(kcmc);
        dest.writeString(wddm);
        dest.writeString(kskm);
        dest.writeString(kkcx);
        dest.writeString(fzjg);
        dest.writeString(indexChar);
    }
}
