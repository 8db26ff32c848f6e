/*
 * Holds two AudioEntity lists. actionList is read from the JSON key list, while lightList is
 * matched by its own name and has no setter. Only actionList carries @Expose, so a Gson set to
 * honour @Expose alone would leave lightList null.
 */
package com.common.model.bean;

import com.common.player.model.AudioEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioList3 {

    @Expose
    @SerializedName("list")
    private List<AudioEntity> actionList;

    private List<AudioEntity> lightList;

    public void setActionList(List<AudioEntity> actionList) {
        this.actionList = actionList;
    }

    public List<AudioEntity> getLightList() {
        return lightList;
    }

    public List<AudioEntity> getActionList() {
        return actionList;
    }
}
