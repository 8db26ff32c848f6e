/*
 * Titled group of AudioEntity items, a plain data holder with no behaviour.
 */
package com.common.model;

import com.common.player.model.AudioEntity;

import java.util.List;

public class AudioLight {
    public String title;
    public List<AudioEntity> list;
}
