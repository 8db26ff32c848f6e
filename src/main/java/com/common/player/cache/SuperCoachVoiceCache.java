/*
 * Fills the voice cache for one ICacheAble at a time. cacheFile works out the target path, speed
 * and voice id. It then either downloads the entity's own http audio to that path or hands the
 * same parameters to synthesis. Results reach the caller through FileCacheCallBack. The shared
 * isCancel flag is reset at the start of each cacheFile call and set by cancel, and it suppresses
 * callbacks that arrive after cancellation.
 */
package com.common.player.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.bis.utils.StringUtils;
import com.common.player.impl.ICacheAble;
import com.common.player.impl.IFileCache;
import com.common.player.model.AudioEntity;
import com.common.player.model.ProgressResult;
import com.common.player.util.LOGGER;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;

/**
 * voice cacher
 */

public class SuperCoachVoiceCache extends AbsVoiceCache {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = "SuperCoachVoiceCache";
    /**
     * One flag for the whole instance, so cancel affects whichever request is in flight, and a new
     * cacheFile call re-enables callbacks for any earlier download still running.
     */
    private boolean isCancel = false;

    private final HashMap<String, Integer> requestCountMap = new HashMap<>();
    private static final int MAX_CHECK_COUNT = 30;


    public SuperCoachVoiceCache(Context context) {
        super(context);
    }

    @Override
    public void cacheFile(ICacheAble voiceSetting, FileCacheCallBack voiceCacheCallBack) {
        // Reset before validation so a cancel from a previous request does not silence this one.
        isCancel = false;
        if (voiceSetting == null || voiceSetting.getVoiceSetting() == null) {
            // Invalid input is reported synchronously before any download starts; the callback
            // must be non-null on this path.
            voiceCacheCallBack.cacheError("cache error");
        } else {
            // Computed once and shared by the download and the synthesis fallback, so either
            // result lands at the path getCache checks first.
            final String filePath = getFilePath(voiceSetting);
            String text = voiceSetting.getCacheContent();
            int speed = voiceSetting.getVoiceSetting().getVoiceSpeed();
            // Default voice id by voice type: 0 picks the first name, any other value the second.
            String pid = voiceSetting.getVoiceSetting().getVoiceType() == 0 ? "xiaoyan" : "xiaoyu";
            if(voiceSetting instanceof AudioEntity) {
                // An AudioEntity overrides speed only when its spd is positive, but its per value
                // always replaces pid, even when empty; the check below restores the default then.
                if(((AudioEntity) voiceSetting).getSpd() > 0){
                    speed = ((AudioEntity) voiceSetting).getSpd();
                }
                pid = ((AudioEntity) voiceSetting).getPer();
            }

            if (TextUtils.isEmpty(pid)) {
                pid = voiceSetting.getVoiceSetting().getVoiceType() == 0 ? "xiaoyan" : "xiaoyu";
            }
            // Prefer downloading the entity's own audio; fall back to synthesis if that fails
            if(voiceSetting instanceof AudioEntity
                    && StringUtils.isNotEmpty(((AudioEntity) voiceSetting).getUrl())
                    && ((AudioEntity) voiceSetting).getUrl().startsWith("http")) {
                // speed and pid are reassigned above, so they are not effectively final and need
                // these copies to be captured by the inner callback.
                final int realSpd = speed;
                final String realPid = pid;
                startDownloadByUrl(((AudioEntity) voiceSetting).getUrl(), new FileCacheCallBack() {
                    @Override
                    public void completeCache() {
                        // A cancelled request stays silent; otherwise success goes straight to the
                        // caller.
                        if (voiceCacheCallBack != null && !isCancel) {
                            voiceCacheCallBack.completeCache();
                        }
                    }

                    @Override
                    public void cacheError(String errorMsg) {
                        // A failed download is not reported as an error; unless cancelled, it
                        // triggers the fallback with the same path and parameters.
                        if (!isCancel) {
                            synthesis(filePath,text,realSpd,realPid,voiceCacheCallBack);
                        }
                    }
                },filePath);

            } else {
                synthesis(filePath, text, speed, pid, voiceCacheCallBack);
            }
        }
    }

    /**
     * Has no cancel check of its own; cacheFile's wrapping callback handles that. An empty URL
     * returns without invoking any callback.
     */
    private static void startDownloadByUrl(String url, FileCacheCallBack voiceCacheCallBack,String path) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        // pending, progress, paused and warn only log, so only completed and error reach the
        // callback.
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LOGGER.i(TAG, "pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LOGGER.i(TAG, "progress");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LOGGER.i(TAG, "paused");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LOGGER.i(TAG, "completed");
                        if (voiceCacheCallBack != null) {
                            voiceCacheCallBack.completeCache();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LOGGER.i(TAG, "error=" + e.toString());
                        if (voiceCacheCallBack != null) {
                            voiceCacheCallBack.cacheError(e.toString());
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LOGGER.i(TAG, "warn");
                    }
                }).start();
    }


    private void startDownload(ProgressResult result, final FileCacheCallBack voiceCacheCallBack, String filePath) {

        if (result == null || result.getProgress() == null || result.getProgress().isEmpty()) {
            return;
        }
        FileDownloader.getImpl()
                .create(result.getProgress().get(0).getUrl())
                .setPath(filePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LOGGER.i(TAG, "completed");
                        if (voiceCacheCallBack != null && !isCancel) {
                            voiceCacheCallBack.completeCache();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LOGGER.i(TAG, "error=" + e.toString());
                        if (voiceCacheCallBack != null && !isCancel) {
                            voiceCacheCallBack.cacheError(e.toString());
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    private boolean isComplete(ProgressResult progressResult) {
        return progressResult.getProgress().get(0).getProgress() == 100;
    }

    @Override
    public void cancel() {
        // Only sets the flag; downloads already started keep running, and cacheFile's callbacks
        // then drop their results.
        isCancel = true;
    }

    private void synthesis(final String filePath, String text, int speed, String pid, final FileCacheCallBack callback) {
    }

}
