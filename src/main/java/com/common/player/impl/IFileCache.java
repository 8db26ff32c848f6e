package com.common.player.impl;

import java.io.File;

/**
 * Voice file cache: look up the cached file of an item, or fetch/synthesize it into the cache.
 */
public interface IFileCache {

	boolean hasCache(ICacheAble cacheAble);

	/**
	 * The cached file, or null when there is none.
	 */
	File getCache(ICacheAble cacheAble);

	void cacheFile(ICacheAble cacheAble, FileCacheCallBack cacheCallBack);

	void cancel();

	/**
	 * Result of cacheFile: exactly one of the two is called.
	 */
	interface FileCacheCallBack {

		void completeCache();

		void cacheError(String errorMsg);
	}
}
