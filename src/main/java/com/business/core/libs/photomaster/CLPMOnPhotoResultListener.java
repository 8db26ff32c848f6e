package com.business.core.libs.photomaster;

import java.util.List;

/**
 * Implemented by CLPMPhotoActivity and CLPMPhotoFragment. Their onActivityResult calls at most one
 * of these per result.
 */
interface CLPMOnPhotoResultListener {
    
    /**
     * called when a photo obtained
     *
     * @param photos 照片列表
     */
    void onPhotoCompleted(List<String> photos);
    
    /**
     * called when an exception happened
     *
     * @param exception 异常
     */
    void onPhotoFailed(Throwable exception);
    
    /**
     * called when canceled
     */
    void onPhotoCanceled();
}
