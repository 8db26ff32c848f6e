/*
 * An AudioEntity that also holds a group of IReadAble items. canPlay and isAbort always return
 * true, whatever the list contains.
 */
package com.common.model.bean;

import com.common.model.IReadAbleGroup;
import com.common.player.impl.IReadAble;
import com.common.player.model.AudioEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioGroupEntity extends AudioEntity implements IReadAbleGroup {

    /**
     * Starts as an empty list, not null, so getReadAbles returns an empty list until setReadAbles
     * replaces it. setReadAbles can still store null.
     */
    private List<? extends IReadAble> readAbles = new ArrayList<IReadAble>();

    @Override
    public List<? extends IReadAble> getReadAbles() {
        return readAbles;
    }

    public void setReadAbles(List<? extends IReadAble> readAbles) {
        this.readAbles = readAbles;
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public boolean isAbort() {
        return true;
    }
}
