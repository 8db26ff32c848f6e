/*
 * Gson fills audioList from either the audioList key or the list key, because of the alternate
 * name. Only getters and setters surround it.
 */
package com.common.model.bean;

import com.common.player.model.AudioEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioList2 {

    @Expose
    @SerializedName(value = "audioList",alternate = {"list"})
    private List<AudioEntity> audioList;

    public void setAudioList(List<AudioEntity> audioList) {
        this.audioList = audioList;
    }

    public List<AudioEntity> getAudioList() {
        return audioList;
    }
}
