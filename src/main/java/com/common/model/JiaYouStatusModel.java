/*
 * Carries one status record that Gson fills through the exposed fields, with a getter and setter
 * for each field. It passes between components as a Parcel. There is no Parcel constructor:
 * CREATOR makes an empty instance with the implicit no-arg constructor and writes the private
 * fields directly. It may do so because the anonymous class is nested inside this class.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JiaYouStatusModel implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("fid")
    private String fid;

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("lv")
    private String lv;

    @Expose
    @SerializedName("ctime")
    private String ctime;

    @Expose
    @SerializedName("add_date")
    private String add_date;

    /**
     * current_lv is an int, while lv above is a String; they are separate fields filled from
     * separate JSON keys.
     */
    @Expose
    @SerializedName("current_lv")
    private int current_lv;

    @Expose
    @SerializedName("fuel_percent")
    private float fuel_percent;

    @Expose
    @SerializedName("can_fuel")
    private int can_fuel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getCurrent_lv() {
        return current_lv;
    }

    public void setCurrent_lv(int current_lv) {
        this.current_lv = current_lv;
    }

    public float getFuel_percent() {
        return fuel_percent;
    }

    public void setFuel_percent(float fuel_percent) {
        this.fuel_percent = fuel_percent;
    }

    public int getCan_fuel() {
        return can_fuel;
    }

    public void setCan_fuel(int can_fuel) {
        this.can_fuel = can_fuel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is six strings, then an int, a float and an int. createFromParcel must read in
     * this same order and with the same types, since a Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fid);
        dest.writeString(this.uid);
        dest.writeString(this.lv);
        dest.writeString(this.ctime);
        dest.writeString(this.add_date);
        dest.writeInt(this.current_lv);
        dest.writeFloat(this.fuel_percent);
        dest.writeInt(this.can_fuel);
    }

    public static final Creator<JiaYouStatusModel> CREATOR = new Creator<JiaYouStatusModel>() {
        @Override
        public JiaYouStatusModel createFromParcel(Parcel source) {
            // A fresh instance starts with null strings and zero numbers, and every field is then
            // overwritten from the Parcel.
            JiaYouStatusModel bean = new JiaYouStatusModel();

            bean.id = source.readString();
            bean.fid = source.readString();
            bean.uid = source.readString();
            bean.lv = source.readString();
            bean.ctime = source.readString();
            bean.add_date = source.readString();
            // The three numbers come after all six strings, matching writeToParcel.
            bean.current_lv = source.readInt();
            bean.fuel_percent = source.readFloat();
            bean.can_fuel = source.readInt();

            return bean;
        }

        @Override
        public JiaYouStatusModel[] newArray(int size) {
            return new JiaYouStatusModel[size];
        }
    };
}
