/*
 * Mutable data holder for one entry: a long id, description, play count and resource strings, an
 * int length and listen count, and a tag list, each read and set directly with no checks.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

public class DreamInfo {

    private long id;
    private String musicdesc;
    private String resdesc;
    /**
     * Kept as a string, so it isn't summed or compared numerically here; null when unset.
     */
    private String music_play_count;
    private String resurl;
    /**
     * An int whose unit this class doesn't define; defaults to 0.
     */
    private int musiclength;
    private List<TagInfo> online_tag;
    private int online_listen;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicdesc() {
        return musicdesc;
    }

    public void setMusicdesc(String musicdesc) {
        this.musicdesc = musicdesc;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public String getMusic_play_count() {
        return music_play_count;
    }

    public void setMusic_play_count(String music_play_count) {
        this.music_play_count = music_play_count;
    }

    public String getResurl() {
        return resurl;
    }

    public void setResurl(String resurl) {
        this.resurl = resurl;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object.
     */
    public List<TagInfo> getOnline_tag() {
        return online_tag;
    }

    public void setOnline_tag(List<TagInfo> online_tag) {
        this.online_tag = online_tag;
    }

    public int getMusiclength() {
        return musiclength;
    }

    public void setMusiclength(int musiclength) {
        this.musiclength = musiclength;
    }

    public int getOnline_listen() {
        return online_listen;
    }

    public void setOnline_listen(int online_listen) {
        this.online_listen = online_listen;
    }
}
