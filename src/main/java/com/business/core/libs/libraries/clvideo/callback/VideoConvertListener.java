/*
 * Default VideoConvertInterface implementation that logs progress, end results and error codes
 * through VideoLog and answers 1 to both the begin and progress events.
 */
package com.business.core.libs.libraries.clvideo.callback;

import com.business.core.libs.libraries.clvideo.log.VideoLog;

public class VideoConvertListener implements VideoConvertInterface {
    protected static final String LOG_TAG = "MEDIA_ENGINE";

    @Override
    public int OnProcessEvent(int progress) {
        VideoLog.i(LOG_TAG, "video convert progress:" + progress);
        // Every progress event gets the same answer, whatever the progress value.
        return 1;
    }

    @Override
    public void OnEndEvent(int result) {
        VideoLog.i(LOG_TAG, "video convert end " + result);
    }

    @Override
    public void OnErrEvent(int errCode) {
        VideoLog.i(LOG_TAG, "video convert err code:" + errCode);
    }

    @Override
    public int OnBeginEvent(int mediaType, int totalFrame,
                            int totalSize, long duration, byte[] logo) {
        // All begin details, the logo bytes included, are ignored.
        return 1;
    }

}
