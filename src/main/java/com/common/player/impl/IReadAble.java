package com.common.player.impl;

/**
 * An item the voice reader can play: an id (the same id resumes instead of restarting), the
 * pause in seconds before the next item of a group, and whether it can be played at all.
 */
public interface IReadAble extends ICacheAble {

	String getReadAbleId();

	int getNextInterval();

	boolean canPlay();
}
