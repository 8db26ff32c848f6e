/*
 * Plays an IReadAble by resolving it to a local cached file through the shared VoiceCache and
 * passing that file to the PCM or MP3 reader chosen from the file's path. currentIReadAble lets a
 * repeated read of the same id resume instead of restarting, while mPendingReadAble marks the item
 * whose asynchronous caching may still start playback. stopRead and pauseRead clear that marker,
 * so a cache that finishes later is ignored. The control methods forward to the last file reader
 * used; pauseRead, stopRead and release return true and isStop reports stopped when no file has
 * been played yet.
 */
package com.common.player;

import android.content.Context;
import android.text.TextUtils;

import com.common.player.cache.VoiceCache;
import com.common.player.impl.IFileCache;
import com.common.player.impl.IReadAble;
import com.common.player.impl.IVoiceReader;

import java.io.File;

public class VoiceReader implements IVoiceReader<IReadAble> {

	private final VoiceCache mFileCache;

	/**
	 * File reader of the most recently started cache; null until the first readCache.
	 */
	private IVoiceReader<File> mVoiceReader;
	private IReadAble currentIReadAble;
	/**
	 * Identity token checked in completeCache; cleared by pauseRead and stopRead, replaced by each
	 * new read.
	 */
	private IReadAble mPendingReadAble;

	protected VoiceReader(Context context) {
		
		mFileCache = VoiceFactory.getInstance().getPcmFileCache(context);
	}

	@Override
	public void read(final IReadAble readAble,
			final IVoiceReader.ReadListener listener) {
	    
		// The same id, compared case-insensitively, resumes unstopped playback instead of restarting it.
		if (currentIReadAble != null && mVoiceReader != null && !mVoiceReader.isStop()
                && currentIReadAble.getReadAbleId().equalsIgnoreCase(readAble.getReadAbleId())) {
            resumeRead();
            return;
        }
		
		// The previous file player is stopped before switching, since the next file may use the
		// other (PCM or MP3) reader.
		if (mVoiceReader != null && !mVoiceReader.isStop()) {
			mVoiceReader.stopRead();
		}
		currentIReadAble = readAble;
		mPendingReadAble = readAble;

		if (mFileCache.hasCache(readAble)) {
			readCache(mFileCache.getCache(readAble), listener);
		} else {
			// On a cache miss, the file is cached and then read unless playback was stopped,
			// paused or replaced meanwhile. The hasCache recheck
			// turns a failed cache into onFail instead of another cache attempt.
			mFileCache.cacheFile(readAble,
					new IFileCache.FileCacheCallBack() {
						@Override
						public void completeCache() {
						    if (mPendingReadAble != readAble) {
						        return;
						    }
						    if (mFileCache.hasCache(readAble)) {
						        readCache(mFileCache.getCache(readAble), listener);
                            } else {
                                listener.onFail("cache fail");
                            }
						}

						@Override
						public void cacheError(String error) {
							// An empty error string reaches no listener, so the caller gets no
							// failure callback.
							if (!TextUtils.isEmpty(error)) {
								listener.onFail(error);
							}
						}
					});
		}
	}

	private void readCache(File cache,
			final IVoiceReader.ReadListener listener) {

		// The reader is picked from the cache file's path, so a path ending in "pcm" plays through
		// the PCM reader and any other through the MP3 reader.
		mVoiceReader = VoiceFactory.getInstance().getVoiceReader(cache.getPath());

		if (mVoiceReader != null) {
			mVoiceReader.read(cache, listener);
		}
	}

	@Override
	public boolean resumeRead() {
		// False means nothing has been played yet, so there is nothing to resume.
		if (mVoiceReader == null) {
			return false;
		} else {
			return mVoiceReader.resumeRead();
		}
	}

	@Override
	public boolean isStop() {
		if (mVoiceReader != null) {
			return mVoiceReader.isStop();
		}
		return true;
	}

	@Override
	public boolean pauseRead() {
		mPendingReadAble = null;
		if (mVoiceReader != null) {
			return mVoiceReader.pauseRead();
		}
		return true;
	}

	@Override
	public boolean stopRead() {
		mPendingReadAble = null;
		if (mVoiceReader != null) {
			return mVoiceReader.stopRead();
		}
		return true;
	}

	@Override
	public boolean release() {
		if (mVoiceReader != null) {
			return mVoiceReader.release();
		}
		return true;
	}

	@Override
	public void read(IReadAble readAble,
			IVoiceReader.ReadListener listener, int startPosition) {
	}
}
