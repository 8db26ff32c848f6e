package com.business.core.libs.libraries.clvideo.callback;

/**
 * CallBack with empty methods; override only the hooks you need.
 */
public abstract class SimpleCallBack implements CallBack {

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void onError() {
    }
}
