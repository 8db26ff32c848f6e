package com.common.GlideHelper;

/**
 * Told whether an image load succeeded or failed.
 */
public interface LoadListener {
    void onLoadSuccess();

    void onLoadFailed();
}
