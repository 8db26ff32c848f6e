/*
 * Delegates hasCache, getCache, cacheFile and cancel to a single SuperCoachVoiceCache created once
 * per manager. cancel therefore reaches the same instance whose isCancel flag governs in-flight
 * cacheFile callbacks. Each manager has its own cancellation state, separate from other managers.
 */
package com.common.player.cache;

import android.content.Context;

import com.common.player.impl.ICacheAble;
import com.common.player.impl.IFileCache;

import java.io.File;

public class VoiceCacheManager implements IFileCache{
    private final IFileCache mSuperCoachVoiceCache;
    public VoiceCacheManager(Context context){
        mSuperCoachVoiceCache = new SuperCoachVoiceCache(context);
    }
    @Override
    public boolean hasCache(ICacheAble text) {
        return mSuperCoachVoiceCache.hasCache(text);
    }

    @Override
    public File getCache(ICacheAble cacheAble) {
        return mSuperCoachVoiceCache.getCache(cacheAble);
    }

    @Override
    public void cacheFile(ICacheAble cacheAble, FileCacheCallBack cacheCallBack) {
        mSuperCoachVoiceCache.cacheFile(cacheAble, cacheCallBack);
    }

    @Override
    public void cancel() {
        mSuperCoachVoiceCache.cancel();
    }
}
