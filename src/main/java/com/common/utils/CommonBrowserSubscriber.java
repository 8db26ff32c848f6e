package com.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.business.core.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Keeps a browser screen in step with the login state: after a login the page's WebView is
 * reloaded so it picks up the new session. Subscribe when the WebView is set up, unsubscribe
 * when the screen is destroyed.
 */
public class CommonBrowserSubscriber {

    private WeakReference<Activity> mActivity;

    public void subscribe(Activity activity) {
        mActivity = new WeakReference<>(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unsubscribe() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mActivity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WebView webView = findWebView(activity.getWindow().getDecorView());
        if (webView != null) {
            webView.reload();
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
