/*
 * Forwards fullscreen custom-view show and hide events to an IVideo host once the base client has
 * handled them; a null host, or a null view on show, skips the forwarding.
 */
package com.business.core.libs.webview;

import android.view.View;
import android.webkit.WebChromeClient;

import com.common.presenter.activity.IVideo;

public class CoachWebChromeClient extends CLWebChromeClient {
    private IVideo iVideo;

    public CoachWebChromeClient(IVideo iVideo) {
        this.iVideo = iVideo;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (iVideo != null && view != null) {
            iVideo.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (iVideo != null) {
            iVideo.onHideCustomView();
        }
    }
}
