/*
 * Mutable data holder for one recommendation entry: a long id, a name, a cover string, a MusicInfo
 * list, a tag list and four int settings, all set and read through plain accessors with no
 * validation.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field starts as 0 or null until its
 * setter runs.
 */
public class AutrRmdInfo {

    private long recommend_id;
    private String recommend_name;
    private String recommend_cover_origin;
    private List<MusicInfo> recommend_music;
    private List<TagInfo> online_tag;
    private int needcoin;
    private int func_type;
    private int play_minute;

    public int getNeedcoin() {
        return needcoin;
    }

    public void setNeedcoin(int needcoin) {
        this.needcoin = needcoin;
    }

    public void setFunc_type(int func_type) {
        this.func_type = func_type;
    }

    /**
     * A field like the others despite sitting among the methods; it defaults to 0.
     */
    private int func_id;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<TagInfo> getOnline_tag() {
        return online_tag;
    }

    public void setOnline_tag(List<TagInfo> online_tag) {
        this.online_tag = online_tag;
    }

    public long getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(long recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public String getRecommend_cover_origin() {
        return recommend_cover_origin;
    }

    public void setRecommend_cover_origin(String recommend_cover_origin) {
        this.recommend_cover_origin = recommend_cover_origin;
    }

    public List<MusicInfo> getRecommend_music() {
        return recommend_music;
    }

    public void setRecommend_music(List<MusicInfo> recommend_music) {
        this.recommend_music = recommend_music;
    }

    public int getFunc_type() {
        return func_type;
    }

    public int getPlay_minute() {
        return play_minute;
    }

    public void setPlay_minute(int play_minute) {
        this.play_minute = play_minute;
    }

    public int getFunc_id() {
        return func_id;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    /**
     * Prints only id, name, cover, music and tags, leaving out needcoin, func_type, play_minute
     * and func_id. A null list prints as null, and a set one goes through List.toString, which
     * calls each element's toString.
     */
    @Override
    public String toString() {
        return "AutrRmdInfo{" +
                "recommend_id=" + recommend_id +
                ", recommend_name='" + recommend_name + '\'' +
                ", recommend_cover_origin='" + recommend_cover_origin + '\'' +
                ", recommend_music=" + recommend_music +
                ", online_tag=" + online_tag +
                '}';
    }
}
