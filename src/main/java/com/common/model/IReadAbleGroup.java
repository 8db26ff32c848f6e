/*
 * An IReadAble that also exposes the list of IReadAble items it contains.
 */
package com.common.model;

import com.common.player.impl.IReadAble;

import java.util.List;

public interface IReadAbleGroup extends IReadAble {
    public List<? extends IReadAble> getReadAbles();
}
