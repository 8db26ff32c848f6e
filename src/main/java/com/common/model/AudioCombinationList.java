/*
 * Holds a list of LightGroupEntity items; getBaseAudioList returns a new list of each item's
 * getSuperModel() result in the same order, or an empty list when the source is null or empty.
 */
package com.common.model;

import com.common.player.model.AudioEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "title": "过理论学习",
 *             "id": "SUM-C2-ZHRM",
 *             "count": "24",
 *             "audioList": "SUB2-C2-YFHRM_SUB2-C2-HRMSX_SUB2-C2-HRMDD",
 *             "course": "subject2"
 */
public class AudioCombinationList {
    public List<LightGroupEntity> list;

    public List<AudioEntity> getBaseAudioList() {
        List<AudioEntity> list = new ArrayList<>();
        if (this.list != null && !this.list.isEmpty()) {
            for (LightGroupEntity entity : this.list) {
                list.add(entity.getSuperModel());
            }
        }
        return list;
    }

}
