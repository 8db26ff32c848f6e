/*
 * Parcelable pair of id and name strings for one university entry.
 */
package com.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UniversityInfo implements Parcelable {

  public String id;
  public String name;

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes id and then name. The Parcel constructor must read them in that same order, or the two
   * values swap.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
  }

  public UniversityInfo() {
  }

  protected UniversityInfo(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
  }

  public static final Creator<UniversityInfo> CREATOR = new Creator<UniversityInfo>() {
    @Override public UniversityInfo createFromParcel(Parcel source) { return new UniversityInfo(source); }

    @Override public UniversityInfo[] newArray(int size) { return new UniversityInfo[size];}
  }
   ;
}
