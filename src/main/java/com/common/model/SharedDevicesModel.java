/*
 * Carries a device count and a list of device records across Android Parcel boundaries. The outer
 * model writes the int total and then the list, and rebuilds the list items through
 * DevicesInfoModel.CREATOR, so both classes must read in the same order they write. Each
 * DevicesInfoModel flattens its twenty-one string fields in one fixed sequence. Both classes offer
 * only a protected constructor that takes a Parcel, so code outside the package or subclasses
 * cannot construct them with new.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 共享设备列表响应
public class SharedDevicesModel implements Parcelable {

    // 设备数量
    public int total;

    // 共享设备列表
    public ArrayList<DevicesInfoModel> list;

    /**
     * Reads in the same order writeToParcel writes, the int first and then the typed list; if a
     * null list was written, createTypedArrayList gives back null instead of an empty list.
     */
    protected SharedDevicesModel(Parcel in) {
        total = in.readInt();
        // The element type comes from DevicesInfoModel.CREATOR because writeTypedList stores no
        // class name per item, so the reader has to name the creator itself.
        list = in.createTypedArrayList(DevicesInfoModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // Writes the list length followed by each element's own writeToParcel output, and a null
        // list is written as a negative length marker.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * The Android framework looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SharedDevicesModel> CREATOR = new Creator<SharedDevicesModel>() {
        @Override
        public SharedDevicesModel createFromParcel(Parcel in) {
            return new SharedDevicesModel(in);
        }

        @Override
        public SharedDevicesModel[] newArray(int size) {
            return new SharedDevicesModel[size];
        }
    };

    // 设备信息
    public static class DevicesInfoModel implements Parcelable {
        /**
         * Amounts, prices and durations are all kept as strings, so no number parsing or rounding
         * happens in this class.
         */
        public String sub_title;
        public String total_amount;

        public String k2_unit_price;
        public String k2_total_amount;
        public String k2_total_duration;

        public String k3_total_amount;
        public String k3_total_duration;
        public String total_duration;

        public String district_name;
        public String unit_price;
        public String owner_name;
        public String dev_sn;
        public String dev_state;
        public String dev_active_time;

        public String agent_no;
        public String agent_name;
        public String agent_mobile;

        public String recharge_unit_price;
        public String k2_recharge_unit_price;
        public String hp_unit_price;
        public String hp_recharge_unit_price;

        /**
         * Reads twenty-one strings in exactly the order writeToParcel writes them. Adding,
         * removing or reordering a field on only one side shifts every later value into the wrong
         * field without raising an error.
         */
        protected DevicesInfoModel(Parcel in) {
            sub_title = in.readString();
            total_amount = in.readString();
            k2_unit_price = in.readString();
            k2_total_amount = in.readString();
            k2_total_duration = in.readString();
            k3_total_amount = in.readString();
            k3_total_duration = in.readString();
            total_duration = in.readString();
            district_name = in.readString();
            unit_price = in.readString();
            owner_name = in.readString();
            dev_sn = in.readString();
            dev_state = in.readString();
            dev_active_time = in.readString();
            agent_no = in.readString();
            agent_name = in.readString();
            agent_mobile = in.readString();
            recharge_unit_price = in.readString();
            k2_recharge_unit_price = in.readString();
            hp_unit_price = in.readString();
            hp_recharge_unit_price = in.readString();
        }

        /**
         * Must mirror the constructor above field by field; null strings are written with a marker
         * and come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sub_title);
            dest.writeString(total_amount);
            dest.writeString(k2_unit_price);
            dest.writeString(k2_total_amount);
            dest.writeString(k2_total_duration);
            dest.writeString(k3_total_amount);
            dest.writeString(k3_total_duration);
            dest.writeString(total_duration);
            dest.writeString(district_name);
            dest.writeString(unit_price);
            dest.writeString(owner_name);
            dest.writeString(dev_sn);
            dest.writeString(dev_state);
            dest.writeString(dev_active_time);
            dest.writeString(agent_no);
            dest.writeString(agent_name);
            dest.writeString(agent_mobile);
            dest.writeString(recharge_unit_price);
            dest.writeString(k2_recharge_unit_price);
            dest.writeString(hp_unit_price);
            dest.writeString(hp_recharge_unit_price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each list element.
         */
        public static final Creator<DevicesInfoModel> CREATOR = new Creator<DevicesInfoModel>() {
            @Override
            public DevicesInfoModel createFromParcel(Parcel in) {
                return new DevicesInfoModel(in);
            }

            @Override
            public DevicesInfoModel[] newArray(int size) {
                return new DevicesInfoModel[size];
            }
        };
    }
}
