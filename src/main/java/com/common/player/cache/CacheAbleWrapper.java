/*
 * Wraps an ICacheAble so its content and voice setting can be read without null checks, and turns
 * them into a cache file location. The name comes from VoiceUtil.generateCacheName over the
 * content plus the voice setting's string form. The extension is taken from the entity's http URL,
 * or is pcm by default. getCache checks that path first and then an mp3-named file under the same
 * key.
 */
package com.common.player.cache;

import android.content.Context;

import com.common.bis.utils.StringUtils;
import com.common.model.QuestionSkillModel;
import com.common.player.impl.ICacheAble;
import com.common.player.model.AudioEntity;
import com.common.player.model.VoiceSetting;
import com.common.player.util.VoiceUtil;

import java.io.File;

public class CacheAbleWrapper implements ICacheAble {
    private final ICacheAble mCacheAble;
    private final Context mContext;
    public static final String TYPE_PCM = "pcm";
    public static final String TYPE_MP3 = "mp3";

    public CacheAbleWrapper(ICacheAble cacheAble, Context context) {
        mCacheAble = cacheAble;
        mContext = context;
    }

    @Override
    public String getCacheContent() {
        if (mCacheAble == null) {
            return "";
        }
        return mCacheAble.getCacheContent();
    }

    @Override
    public VoiceSetting getVoiceSetting() {
        // Every path-building method checks this first, so an item without a voice setting never
        // yields a path or a file.
        if (mCacheAble == null || mCacheAble.getVoiceSetting() == null) {
            return null;
        }
        return mCacheAble.getVoiceSetting();
    }

    public File getCache() {
        if (getVoiceSetting() == null) {
            return null;
        }
        File file = new File(getFilePath());
        if (!file.exists()) {
            // Second lookup uses the same content-plus-setting key with the mp3 extension, so a
            // file under either name counts as cached; null means neither exists.
            file = new File(VoiceUtil.generateCacheName(mContext, getCacheContent() + getVoiceSetting().toString(), TYPE_MP3));
            if (!file.exists()) {
                return null;
            }
        }

        return file;
    }

    public String getFilePath() {
        if (getVoiceSetting() == null) {
            // Empty string rather than null when there is no voice setting.
            return "";
        }
        return getRealFilePath();
    }

    /**
     * Callers must ensure a voice setting exists, as getFilePath does; with no wrapped item the
     * result is null.
     */
    public String getRealFilePath() {
        String fileType = TYPE_PCM;
        String fileName = null;
        if (mCacheAble != null) {
            if (mCacheAble instanceof AudioEntity) {
                AudioEntity audioEntity = (AudioEntity) mCacheAble;
                // Only URLs whose lower-cased form starts with http replace the pcm default with
                // the extension StringUtils derives from the URL; empty or other URLs keep pcm.
                if (StringUtils.isNotEmpty(audioEntity.getUrl()) && audioEntity.getUrl().toLowerCase().startsWith("http")) {
                    fileType = StringUtils.getExtensionFromURL(audioEntity.getUrl());
                }
            } else if (mCacheAble instanceof QuestionSkillModel){
                // Same rule for QuestionSkillModel, reading its audio URL instead.
                QuestionSkillModel audioEntity = (QuestionSkillModel) mCacheAble;
                if (StringUtils.isNotEmpty(audioEntity.getAudioUrl()) && audioEntity.getAudioUrl().toLowerCase().startsWith("http")) {
                    fileType = StringUtils.getExtensionFromURL(audioEntity.getAudioUrl());
                }
            }
            fileName = VoiceUtil.generateCacheName(mContext, getCacheContent() + getVoiceSetting().toString(), fileType);
        }
        return fileName;
    }
}
