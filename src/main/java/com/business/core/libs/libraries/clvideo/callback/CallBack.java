/*
 * Declares four argument-free callbacks, named for begin, end, frame and error events.
 */
package com.business.core.libs.libraries.clvideo.callback;

public interface CallBack {
    public void onBegin();

    public void onEnd();


    public void onFrame();

    public void onError();
}
