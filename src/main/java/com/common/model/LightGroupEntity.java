/*
 * An AudioEntity that stands for a group of AudioEntity items read from the list key, and joins
 * their texts and titles into one play text and one title line. Both joined strings are built on
 * first use and cached in fields. Later calls, including calls after setReadAbles changes the
 * list, return the cached results. The group reports no voice setting, no cached content and no
 * pause after it, and canPlay always returns true.
 */
package com.common.model;

import android.text.TextUtils;

import com.common.player.model.AudioEntity;
import com.common.player.model.VoiceSetting;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LightGroupEntity extends AudioEntity  implements IReadAbleGroup {
    @Expose
    @SerializedName("list")
    private List<AudioEntity> readAbles;

    private String mPlayText;
    String playTitles;

    @Override
    public List<AudioEntity> getReadAbles() {
        return readAbles;
    }

    public void setReadAbles(List<AudioEntity> readAbles) {
        this.readAbles = readAbles;
    }

    @Override
    public VoiceSetting getVoiceSetting() {
        return null;
    }

    @Override
    public String getCacheContent() {
        return null;
    }

    @Override
    public  boolean canPlay() {
        return true;
    }

    public AudioEntity getSuperModel() {
        return this;
    }

    @Override
    public int getNextInterval() {
        return 0;
    }

    /*
     * 返回拼接后的语音文本，useTag 为 true 时在每段前加入停顿标记
     */
    public String getPlayText(boolean useTag) {
        // The cache ignores the argument, so the useTag of the first call decides the text that
        // every later call returns. readAbles must be set before that first call, because the loop
        // throws NullPointerException on a null list.
        if (mPlayText == null) {
            StringBuilder sb = new StringBuilder();
            for (AudioEntity ra : readAbles) {
                if (useTag) {
                    sb.append(getStopTag(ra.getNextInterval()));
                }
                sb.append(ra.getContent());
            }
            mPlayText = sb.toString();

        }
        return mPlayText;
    }


    /*
     * 返回以 "-" 拼接的各段标题
     */
    public String getPlayTitles() {
        // Titles A, B and C give A-B-C. An empty list gives an empty string, which is cached like
        // any other result.
        if (playTitles == null) {
            List<String> titles = new ArrayList<>();
            for (AudioEntity ra : readAbles) {
                titles.add(ra.getTitle());
            }
            playTitles = TextUtils.join("-", titles);

        }

        return playTitles;
    }
    public String getStopDes(int interval) {
        // Interval 0 returns an empty string at once, and a negative interval also gives an empty
        // string because the loop never runs. Interval 2 gives the pause marker twice.
        if (interval == 0) {
            return "";
        }
        StringBuilder descp = new StringBuilder();
        for (int i = 0; i < interval; i++) {
            descp.append("【停顿】");
        }
        return descp.toString();
    }

    public String getStopTag(int interval) {
        if (interval == 0) {
            return "";
        }
        StringBuilder descp = new StringBuilder();
        for (int i = 0; i < interval; i++) {
            descp.append("");
        }
        return descp.toString();
    }
}
