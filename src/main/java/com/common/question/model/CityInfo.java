/*
 * Describes a city, with id, name, code, pinyin forms, coordinates, province and question ids, and
 * a festival flag and icon; Gson maps the @Expose fields from the keys named in @SerializedName.
 * As a Parcelable only ten fields are written and read, so province_name, cityFid, provinceFid,
 * question_city_id and question_province_id come back null after a round trip. Two instances count
 * as equal when their cityId matches or, failing that, their cityCode, and the display getters
 * fall back to fixed names when cityName is empty.
 */
package com.common.question.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.bis.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityInfo  implements Parcelable {
	@Expose
	@SerializedName("city_id")
	String cityId;
	
	@Expose
	@SerializedName("city_name")
	String cityName;
	
	@Expose
	@SerializedName("city_code")
	String cityCode;

	@Expose
	@SerializedName("pinyin")
	String pinyin;

	@Expose
	@SerializedName("pinyin_short")
	String pinyinShort;

	@Expose
	@SerializedName("xueche_festival")
	int xueche_festival;

	@Expose
	@SerializedName("festival_icon")
	String festival_icon;

	@Expose
	@SerializedName("bd_lng")
	float bd_lng;
	@Expose
	@SerializedName("bd_lat")
	float bd_lat;
	@Expose
	@SerializedName("province_id")
	String province_id;
	/**
	 * Has no Gson annotations; it gets a value only through setProvince_name.
	 */
	String province_name;

	String cityFid;
	String provinceFid;

	@Expose
	@SerializedName("question_city_id")
	String question_city_id;
	/**
	 * Public field with no accessors, not written to or read from a Parcel.
	 */
	public String question_province_id = null;

	public CityInfo() {
		
	}
	
	public CityInfo(String cityId, String cityName, String cityCode) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityCode = cityCode;
	}

	public CityInfo(String cityId, String cityName, String cityCode, String province_id) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.province_id = province_id;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCityFid() {
		return cityFid;
	}

	public void setCityFid(String cityFid) {
		this.cityFid = cityFid;
	}

	public String getProvinceFid() {
		return provinceFid;
	}

	public void setProvinceFid(String provinceFid) {
		this.provinceFid = provinceFid;
	}

	public String getFestival_icon() {
		return festival_icon;
	}

	public void setIcon_festival_icon(String festival_icon) {
		this.festival_icon = festival_icon;
	}

	public int getXueche_festival() {
		return xueche_festival;
	}

	public void setXueche_festival(int xueche_festival) {
		this.xueche_festival = xueche_festival;
	}

	public float getBd_lng() {
		return bd_lng;
	}

	public void setBd_lng(float bd_lng) {
		this.bd_lng = bd_lng;
	}

	public float getBd_lat() {
		return bd_lat;
	}


	public void setBd_lat(float bd_lat) {
		this.bd_lat = bd_lat;
	}

	public String getQuestion_city_id() {
		return question_city_id;
	}

	public void setQuestion_city_id(String question_city_id) {
		this.question_city_id = question_city_id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Falls back to "全国" whenever StringUtils.isNotEmpty rejects cityName.
	 */
	public String getDisplayCityName() {
		if (StringUtils.isNotEmpty(cityName)) {
			return cityName;
		} else {
			return "全国";
		}
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyinShort() {
		return pinyinShort;
	}

	public void setPinyinShort(String pinyinShort) {
		this.pinyinShort = pinyinShort;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean flag = false;
		if (obj != null && obj instanceof CityInfo) {
			CityInfo other = (CityInfo) obj;
			
			if (cityId != null && cityId.equals(other.cityId)) {
				flag = true;
			}
			
			else if (cityCode != null && cityCode.equals(other.cityCode)) {
				flag = true;
			}

		}
		
		return flag;
	}

	/**
	 * equals may match on either cityId or cityCode, so no single field can be hashed
	 * consistently; a constant keeps equal objects in the same bucket.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are held in the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must mirror the reads in CityInfo(Parcel); moving one side alone shifts
		// every later value into the wrong field.
		dest.writeFloat(bd_lat);
		dest.writeFloat(bd_lng);
		dest.writeString(province_id);
		dest.writeString(cityId);
		dest.writeString(cityName);
		dest.writeString(cityCode);
		dest.writeString(pinyin);
		dest.writeString(pinyinShort);
		dest.writeInt(xueche_festival);
		dest.writeString(festival_icon);
	}

	protected CityInfo(Parcel in) {
		bd_lat = in.readFloat();
		bd_lng = in.readFloat();
		province_id = in.readString();
		cityId = in.readString();
		cityName = in.readString();
		cityCode = in.readString();
		pinyin = in.readString();
		pinyinShort = in.readString();
		xueche_festival = in.readInt();
		festival_icon = in.readString();
	}

	/**
	 * Rebuilds instances through the protected Parcel constructor, as Parcelable requires.
	 */
	public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
		@Override
		public CityInfo createFromParcel(Parcel in) {
			return new CityInfo(in);
		}

		@Override
		public CityInfo[] newArray(int size) {
			return new CityInfo[size];
		}
	};

	public String getDisplayTitle() {
		// Same fallback rule as getDisplayCityName, but with "北京".
		if (StringUtils.isNotEmpty(cityName)) {
			return cityName;
		} else {
			return "北京";
		}
	}

}
