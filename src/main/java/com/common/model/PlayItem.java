/*
 * Contract for a parcelable playable item that exposes ids, play Uri, counts, course and school
 * data. setAdmiresNum is the only setter it declares.
 */
package com.common.model;

import android.net.Uri;
import android.os.Parcelable;

public interface PlayItem extends Parcelable{
    String getId();
    String getTid();
    String getTag();
    Uri getPlayUri();
    String getTitle();
    int getPlayNum();
    int getAdmiresNum();
    void setAdmiresNum(int admires);
    int getPosts();
    String getInfo();
    int getCarType();
    int getSchoolMode();
    int getCourse() ;
    String getCityId();
    String getSchoolName();
    String getSchoolId();
    int getIsOfficial();
    boolean autoPlay();
    String getVideoPic();
}
