/*
 * Mutable data holder for one broadcast entry, pairing a long id with title, cover and period
 * strings, a duration and listen count as ints, a praise count as a string, and a tag list;
 * accessors store and return fields unchanged.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

public class BroadcastInfo {

    private long broadcast_id;
    private String broadcast_title;
    private String broadcast_cover;
    private String broadcast_period;
    /**
     * Its unit isn't fixed by this class; an unset value reads as 0, the same as a real zero.
     */
    private int broadcast_audio_duration;
    /**
     * A string rather than a number, so counting or sorting on it needs parsing by the caller;
     * null when unset.
     */
    private String broadcast_praise_count;
    private List<TagInfo> online_tag;
    private int online_listen;

    public long getBroadcast_id() {
        return broadcast_id;
    }

    public void setBroadcast_id(long broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    public String getBroadcast_title() {
        return broadcast_title;
    }

    public void setBroadcast_title(String broadcast_title) {
        this.broadcast_title = broadcast_title;
    }

    public String getBroadcast_cover() {
        return broadcast_cover;
    }

    public void setBroadcast_cover(String broadcast_cover) {
        this.broadcast_cover = broadcast_cover;
    }

    public String getBroadcast_period() {
        return broadcast_period;
    }

    public void setBroadcast_period(String broadcast_period) {
        this.broadcast_period = broadcast_period;
    }

    public int getBroadcast_audio_duration() {
        return broadcast_audio_duration;
    }

    public void setBroadcast_audio_duration(int broadcast_audio_duration) {
        this.broadcast_audio_duration = broadcast_audio_duration;
    }

    public String getBroadcast_praise_count() {
        return broadcast_praise_count;
    }

    public void setBroadcast_praise_count(String broadcast_praise_count) {
        this.broadcast_praise_count = broadcast_praise_count;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TagInfo> getOnline_tag() {
        return online_tag;
    }

    public void setOnline_tag(List<TagInfo> online_tag) {
        this.online_tag = online_tag;
    }

    public int getOnline_listen() {
        return online_listen;
    }

    /**
     * Stores any int without checks.
     */
    public void setOnline_listen(int online_listen) {
        this.online_listen = online_listen;
    }
}
