/*
 * Location record mapped from JSON by Gson and passed between Android components as a Parcelable.
 * The annotated fields follow server keys, with the distance key landing in the String
 * distancefromserver. isNeedGDToBD and isCheck carry no annotations, so a Gson set to require
 * @Expose skips them and they travel only through the parcel. The parcel constructor and
 * writeToParcel share one fixed order that differs from declaration order, so both must change
 * together.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FieldInfo implements Parcelable {
    public boolean isNeedGDToBD = false;
    @SerializedName("icon")
    @Expose
    String icon;

    @SerializedName("bd_lat")
    @Expose
    double bd_lat;

    @SerializedName("bd_lng")
    @Expose
    double bd_lng;

    @SerializedName("id")
    @Expose
    String id;
    @SerializedName("school_id")
    @Expose
    String schoolId;

    @SerializedName("address")
    @Expose
    String address;

    boolean isCheck;
    @SerializedName("distance")
    @Expose
    String distancefromserver;
    @SerializedName("district_id")
    @Expose
    String districtId;
    @SerializedName("lat")
    @Expose
    double lat;
    @SerializedName("lng")
    @Expose
    double lng;
    @SerializedName("pics")
    @Expose
    ArrayList<String> pics;
    @SerializedName("district")
    @Expose
    String district;

    @SerializedName("name")
    @Expose
    String name;

    /**
     * No-argument constructor, used by Gson and by callers that fill the fields through setters.
     */
    public FieldInfo() {
    }

    protected FieldInfo(Parcel in) {
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true. The read
        // sequence here must mirror writeToParcel item for item.
        isNeedGDToBD = in.readByte() != 0;
        icon = in.readString();
        bd_lat = in.readDouble();
        bd_lng = in.readDouble();
        id = in.readString();
        schoolId = in.readString();
        name = in.readString();
        distancefromserver = in.readString();
        districtId = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        // Pairs with writeStringList; a null pics list is written as a null marker and comes back
        // as null rather than as an empty list.
        pics = in.createStringArrayList();
        district = in.readString();
        address = in.readString();
        isCheck = in.readByte() != 0;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getBd_lat() {
        return bd_lat;
    }

    public void setBd_lat(double bd_lat) {
        this.bd_lat = bd_lat;
    }

    public double getBd_lng() {
        return bd_lng;
    }

    public void setBd_lng(double bd_lng) {
        this.bd_lng = bd_lng;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDistancefromserver() {
        return distancefromserver;
    }

    public void setDistancefromserver(String distancefromserver) {
        this.distancefromserver = distancefromserver;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public ArrayList<String> getPics() {
        // Returns the stored list itself, so changes made by the caller alter this model.
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: flag, icon, bd_lat, bd_lng, id, schoolId, name, distance text, districtId, lat,
        // lng, pics, district, address, isCheck.
        dest.writeByte((byte) (isNeedGDToBD ? 1 : 0));
        dest.writeString(icon);
        dest.writeDouble(bd_lat);
        dest.writeDouble(bd_lng);
        dest.writeString(id);
        dest.writeString(schoolId);
        dest.writeString(name);
        dest.writeString(distancefromserver);
        dest.writeString(districtId);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeStringList(pics);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild instances, and needed by readParcelable or createTypedArrayList
     * for this type.
     */
    public static final Creator<FieldInfo> CREATOR = new Creator<FieldInfo>() {
        @Override
        public FieldInfo createFromParcel(Parcel in) {
            return new FieldInfo(in);
        }

        @Override
        public FieldInfo[] newArray(int size) {
            return new FieldInfo[size];
        }
    };

    public int getDistance() {
        return 0;
    }
}
