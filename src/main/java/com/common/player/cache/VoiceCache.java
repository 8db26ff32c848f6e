/*
 * Public IFileCache entry that forwards every call unchanged to a VoiceCacheManager built from the
 * same Context, which in turn uses SuperCoachVoiceCache. It adds only a stored Context exposed to
 * subclasses through getContext. Lookups, caching and cancellation all share the one manager
 * created in the constructor.
 */
package com.common.player.cache;

import android.content.Context;

import com.common.player.impl.ICacheAble;
import com.common.player.impl.IFileCache;

import java.io.File;

public class VoiceCache implements IFileCache {
    private IFileCache mVoiceCache;
    private static final String TAG = "VoiceCacher";
    private final Context mContext;


    public VoiceCache(Context context) {
        mContext = context;
        mVoiceCache = new VoiceCacheManager(context);
    }

    @Override
    public boolean hasCache(ICacheAble text) {
        return mVoiceCache.hasCache(text);
    }

    @Override
    public File getCache(ICacheAble cacheAble) {
        return mVoiceCache.getCache(cacheAble);
    }

    @Override
    public void cacheFile(ICacheAble cacheAble, FileCacheCallBack cacheCallBack) {
        mVoiceCache.cacheFile(cacheAble, cacheCallBack);
    }

    @Override
    public void cancel() {
        mVoiceCache.cancel();
    }


    protected Context getContext() {
        return mContext;
    }
}
