package com.business.core.mvp.view.viewimp;

/**
 * A loading animation view that list screens can be configured with.
 */
public interface ILoadingAnimView {

    void startAnim();

    void stopAnim();
}
