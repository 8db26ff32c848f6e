/*
 * Finds cached audio files for ICacheAble items by building a CacheAbleWrapper with the stored
 * Context on each call, and leaves cacheFile and cancel to subclasses. hasCache is true exactly
 * when getCache finds an existing file.
 */
package com.common.player.cache;

import android.content.Context;

import com.common.player.impl.ICacheAble;
import com.common.player.impl.IFileCache;

import java.io.File;

public abstract class AbsVoiceCache implements IFileCache {
    private final Context mContext;


    public AbsVoiceCache(Context context) {
        mContext = context;
    }

    public boolean hasCache(ICacheAble cacheAble) {
        return getCache(cacheAble) != null;
    }

    @Override
    public File getCache(ICacheAble cacheAble) {
        return getFile(cacheAble);
    }

    private File getFile(ICacheAble cacheAble) {
        // A fresh wrapper per call holds no state, so path and existence are recomputed and later
        // file changes are seen.
        return new CacheAbleWrapper(cacheAble, mContext).getCache();

    }


    protected String getFilePath(ICacheAble cacheAble) {
        return new CacheAbleWrapper(cacheAble, mContext).getFilePath();
    }

    protected static String getFilePath(ICacheAble cacheAble, Context context) {
        return new CacheAbleWrapper(cacheAble, context).getFilePath();
    }

    protected Context getContext() {
        return mContext;
    }
}
