/*
 * Serializable Gson model holding four coach strings under their JSON key names, so the whole
 * object can be carried in an intent or bundle to the confirm-coach dialog.
 */
package com.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Coach shown in the confirm-coach dialog: avatar, real name, name and vid.
 */
public class CoachInfoDialogModel implements Serializable {
    @SerializedName("faceurl")
    private String faceurl;
    /**
     * realname and name come from separate keys; which one is displayed is decided by the code
     * that reads this model.
     */
    @SerializedName("realname")
    private String realname;
    @SerializedName("name")
    private String name;
    @SerializedName("vid")
    private String vid;

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
