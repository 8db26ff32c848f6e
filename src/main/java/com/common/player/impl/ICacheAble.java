package com.common.player.impl;

import com.common.player.model.VoiceSetting;

/**
 * Something whose voice can be cached as a file: the text to speak and the voice setting. Both
 * together make the cache key.
 */
public interface ICacheAble {

	String getCacheContent();

	VoiceSetting getVoiceSetting();
}
