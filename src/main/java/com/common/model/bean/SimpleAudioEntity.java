/*
 * Holds an audio vid and a next-interval int, and is Serializable so it can go through Java
 * serialization.
 */
package com.common.model.bean;

import java.io.Serializable;

public class SimpleAudioEntity implements Serializable {
    /**
     * nextInterval : 60
     * vid : xxxxx
     */

    private int nextInterval;
    private String vid;

    /**
     * Takes vid first and the interval second, the reverse of the field order.
     */
    public SimpleAudioEntity(String vid, int nextInteval) {
        this.nextInterval = nextInteval;
        this.vid = vid;
    }

    public int getNextInterval() {
        return nextInterval;
    }

    public void setNextInterval(int nextInterval) {
        this.nextInterval = nextInterval;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
