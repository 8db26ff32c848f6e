/*
 * Gson-mapped pair of UserInfo lists, managers and helpers, that can also travel in a parcel:
 * writeToParcel writes manager then helper, and CREATOR reads them back in that order into a fresh
 * instance.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BisAdminModel implements Parcelable {

    @Expose
    @SerializedName("manager")
    private List<UserInfo> manager;

    public List<UserInfo> getManager() {
        return manager;
    }

    public void setManager(List<UserInfo> manager) {
        this.manager = manager;
    }

    @Expose
    @SerializedName("helper")
    private List<UserInfo> helper;

    public List<UserInfo> getHelper() {
        return helper;
    }

    public void setHelper(List<UserInfo> helper) {
        this.helper = helper;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel, which reads manager first.
        dest.writeList(manager);
        dest.writeList(helper);
    }

    public static final Creator<BisAdminModel> CREATOR = new Creator<BisAdminModel>() {
        public BisAdminModel createFromParcel(Parcel in) {
            BisAdminModel info = new BisAdminModel();
            // The UserInfo class loader lets the parcel rebuild the list elements; a list written
            // as null reads back as null.
            info.manager = in.readArrayList(UserInfo.class.getClassLoader());
            info.helper = in.readArrayList(UserInfo.class.getClassLoader());
            return info;
        }

        public BisAdminModel[] newArray(int size) {
            return new BisAdminModel[size];
        }
    };
}
