/*
 * Course video record filled from JSON via Gson keys and also passed between components as a
 * Parcel, with plain getters and setters over its fields. Playback goes through getPlayUri and
 * autoPlay. Both look for a local copy named after the last path segment of playUrl, first in the
 * video directory and then in the cache directory. getPlayUri uses that local file, as a
 * file-provider Uri, only when status is 200, and otherwise parses playUrl itself.
 */
package com.common.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.business.app.CyApplication;
import com.business.core.StorageUtils;
import com.business.core.libs.compat.file.CLFileProviderCompat;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程视频model
 */

public class Video implements PlayItem, Serializable {

    /**
     * Public as well as exposed through getVideoPic, and both read the same field.
     */
    @SerializedName("video_pic")
    public String videoPic;
    @SerializedName("admires_num")
    private int admiresNum;
    @SerializedName("play_num")
    private int playNum;
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String playUrl;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("school_id")
    private String schoolId;
    @SerializedName("school_name")
    private String schoolName;
    @SerializedName("describe_url")
    private String describeUrl;
    @SerializedName("video_info")
    private String videoInfo;
    @SerializedName("is_official")
    private int isOfficial;
    @SerializedName("online_play")
    private int onlinePlay;
    @SerializedName("course")
    private int course;
    @SerializedName("car_type")
    private int carType;
    @SerializedName("tid")
    private String tid;
    @SerializedName("posts")
    private int posts;
    @SerializedName("school_mode")
    private int schoolMode;
    @SerializedName("small_pic")
    public String small_pic;
    @SerializedName("stars")
    private int stars;
    @SerializedName("total_time")
    private int totalTime;

    private String filesize;

    @SerializedName("step_list")
    private ArrayList<VideoStepItem> stepList;

    /**
     * Local download state. getPlayUri accepts only the value 200 before it will use the local
     * file.
     */
    private int status;

    private int progress;

    public String tag;

    public ArrayList<VideoStepItem> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<VideoStepItem> stepList) {
        this.stepList = stepList;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getVideoPic() {
        return videoPic;
    }

    /**
     * Returns a content Uri for the local copy or a parsed network Uri. Any exception on the way,
     * from the file-provider call or from parsing, makes it return null instead.
     */
    @Override
    public Uri getPlayUri() {
        try {
            // Resolved first, so that an existing download is preferred over streaming.
            File cacheFile = getCacheFile();
            // 200: 已下载完成
            if (cacheFile != null && cacheFile.exists() && getStatus() == 200) {
                // For granting permission to read from external file
                return CLFileProviderCompat.INSTANCE.uriFromFile(CyApplication.instance().getCustomActivity(), cacheFile);
            }

            // getVideoUrl reads the same playUrl field, so both branches parse the same string. A
            // local file without status 200 still plays from the network.
            return Uri.parse(TextUtils.isEmpty(getPlayUrl()) ? getVideoUrl() : getPlayUrl());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True whenever a matching file exists in either directory, whatever status says. A null
     * playUrl gives false.
     */
    @Override
    public boolean autoPlay() {
        return getCacheFile() != null;
    }

    /**
     * Lookup keyed only on the file name. A playUrl ending in /v/lesson1.mp4 is searched for as
     * lesson1.mp4, first in the video directory and then in the cache directory. The
     * video-directory copy wins when both exist, and null means neither directory has it.
     */
    private File getCacheFile() {
        // Without a URL there is no file name to look for.
        if (getVideoUrl() == null) {
            return null;
        }
        CyApplication c = CyApplication.instance();
        File parent = StorageUtils.getVideoDirectory(c);
        // new File(url).getName() keeps only the text after the last slash, including any query
        // string. So a URL ending in lesson1.mp4?t=1 looks for a file named lesson1.mp4?t=1.
        File cacheFile = new File(parent, new File(getVideoUrl()).getName());
        if (!cacheFile.exists()) {
            parent = StorageUtils.getCacheDirectory(c);
            cacheFile = new File(parent, new File(getVideoUrl()).getName());
        }

        // At this point the candidate is the cache-directory file, so null tells callers that no
        // local copy exists in either place.
        if (!cacheFile.exists()) {
            return null;
        }

        return cacheFile;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    /**
     * Alias of getPlayUrl. setVideoUrl likewise writes playUrl, so both pairs of accessors share
     * one field.
     */
    public String getVideoUrl() {
        return playUrl;
    }

    public void setVideoUrl(String vdoUrl) {
        this.playUrl = vdoUrl;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public String getSchoolName() {
        return schoolName;
    }

    @Override
    public String getInfo() {
        return getVideoInfo();
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDescribeUrl() {
        return describeUrl;
    }

    public void setDescribeUrl(String describeUrl) {
        this.describeUrl = describeUrl;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getOnlinePlay() {
        return onlinePlay;
    }

    public void setOnlinePlay(int onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    @Override
    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    @Override
    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    @Override
    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public int getAdmiresNum() {
        return admiresNum;
    }

    @Override
    public void setAdmiresNum(int admiresNum) {
        this.admiresNum = admiresNum;
    }

    @Override
    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    @Override
    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    @Override
    public int getSchoolMode() {
        return schoolMode;
    }

    public void setSchoolMode(int schoolMode) {
        this.schoolMode = schoolMode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * No-arg constructor used for plain creation and by Gson.
     */
    public Video() {
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one, so
     * any new field must go in the same slot in both methods. Fields left out here, such as
     * small_pic, come back with their default values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.playUrl);
        dest.writeString(this.videoPic);
        dest.writeString(this.filesize);
        dest.writeString(this.cityId);
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.describeUrl);
        dest.writeString(this.videoInfo);
        dest.writeInt(this.isOfficial);
        dest.writeInt(this.onlinePlay);
        dest.writeInt(this.course);
        dest.writeInt(this.carType);
        dest.writeString(this.tid);
        dest.writeInt(this.admiresNum);
        dest.writeInt(this.playNum);
        dest.writeInt(this.posts);
        dest.writeInt(this.schoolMode);
        dest.writeInt(this.stars);
        dest.writeInt(this.totalTime);
        // The step list is written as a typed list, so VideoStepItem must be Parcelable. A null
        // list is written as a null marker and read back as null.
        dest.writeTypedList(this.stepList);
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        dest.writeString(this.tag);
    }

    protected Video(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.playUrl = in.readString();
        this.videoPic = in.readString();
        this.filesize = in.readString();
        this.cityId = in.readString();
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.describeUrl = in.readString();
        this.videoInfo = in.readString();
        this.isOfficial = in.readInt();
        this.onlinePlay = in.readInt();
        this.course = in.readInt();
        this.carType = in.readInt();
        this.tid = in.readString();
        this.admiresNum = in.readInt();
        this.playNum = in.readInt();
        this.posts = in.readInt();
        this.schoolMode = in.readInt();
        this.stars = in.readInt();
        this.totalTime = in.readInt();
        // Rebuilt through VideoStepItem.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.stepList = in.createTypedArrayList(VideoStepItem.CREATOR);
        this.status = in.readInt();
        this.progress = in.readInt();
        this.tag = in.readString();

    }

    /**
     * Parcelable factory that the framework looks up by the name CREATOR to rebuild a Video.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
