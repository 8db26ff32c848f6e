/*
 * Keeps a process-wide pool of up to two TgWebView instances, each wrapped in a
 * MutableContextWrapper. A view can be reused across screens by swapping its base Context. prepare
 * stores the Application and may pre-create one view. acquire rebinds a pooled or new view to the
 * caller's context. release points it back at the Application and returns it to the pool, or
 * destroys it. Pooling is active only when enabled and after prepare has set the application;
 * otherwise acquire gives a plain view and release destroys it.
 */
package com.business.core.libs.webview;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;

import androidx.core.util.Pools;

import com.business.core.libs.clutils.utils.L;

public final class CLWebViewPool {
    private static CLWebViewPool instance;

    private Application application;
    private Pools.SimplePool<TgWebView> pool;
    private boolean isPrepared;
    private boolean enabled;
    private boolean createInstanceWhenPrepare;

    private CLWebViewPool() {
        // SimplePool holds at most 2 views; further releases are rejected.
        pool = new Pools.SimplePool<>(2);
        isPrepared = false;
        enabled = true;
        createInstanceWhenPrepare = true;
    }

    /**
     * Lazy singleton with double-checked locking. The field is not volatile, so the check outside
     * the lock reads it without synchronization.
     */
    public static CLWebViewPool getInstance() {
        if (instance == null) {
            synchronized (CLWebViewPool.class) {
                if (instance == null) {
                    instance = new CLWebViewPool();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        // Turning pooling off destroys every cached view. Turning it on again leaves the pool
        // empty until views are released.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (!enabled) {
                clearCache();
            }
        }
    }

    public void setCreateInstanceWhenPrepare(boolean createInstanceWhenPrepare) {
        this.createInstanceWhenPrepare = createInstanceWhenPrepare;
    }

    /**
     * The application is stored on every call, but a view is pre-created at most once, because
     * isPrepared stays true afterwards.
     */
    public void prepare(Application application) {
        this.application = application;
        if (!isPrepared) {
            if (enabled && createInstanceWhenPrepare) {
                TgWebView webView = pool.acquire();
                if (webView == null) {
                    // The pre-created view wraps the Application, so it holds no Activity while
                    // idle. Its clients, listener and bridge are cleared to null.
                    webView = new TgWebView(new MutableContextWrapper(application));
                    webView.setCLWebChromeClient(null);
                    webView.setCLWebViewClient(null);
                    webView.setEventListener(null);
                    webView.setJSBridge(null);
                }
                pool.release(webView);
            }
            isPrepared = true;
        }
    }

    public TgWebView acquire(Context context) {
        // application is null until prepare runs. Before that, every caller gets a fresh, unpooled
        // view.
        if (enabled && application != null) {
            TgWebView webView = pool.acquire();
            if (webView != null) {
                Context c = webView.getContext();
                // A pooled view is rebased onto the caller's context, so dialogs and resources
                // resolve against the current screen.
                if (c instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) c).setBaseContext(context);
                } else {
                    // A pooled view without a mutable wrapper is dropped from the pool without
                    // being destroyed, and the next one is tried. Each pass removes a view, so the
                    // recursion ends once the pool is empty.
                    return acquire(context);
                }
            } else {
                MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(application);
                webView = new TgWebView(mutableContextWrapper);
                // The wrapper is first built on the Application and then rebased onto the caller's
                // context.
                mutableContextWrapper.setBaseContext(context);
            }

            return webView;
        } else {
            return new TgWebView(context);
        }
    }

    public void release(TgWebView webView) {
        if (enabled) {
            // Only views made by this pool, whose context is a MutableContextWrapper, can be kept.
            // Others are destroyed.
            if (webView.getContext() instanceof MutableContextWrapper && application != null) {
                try {
                    // The context is rebased to the Application only after the pool accepts the
                    // view, so the released screen is not held by a cached view.
                    if (pool.release(webView)) {
                        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
                        mutableContextWrapper.setBaseContext(application);
                    } else {
                        L.d("CLWebView cache is full, abandon it!");
                        webView.destroy();
                    }
                } catch (IllegalStateException e) {
                    ((MutableContextWrapper) webView.getContext()).setBaseContext(application);
                }
            } else {
                L.w("CLWebView's context is not MutableContextWrapper, abandon it!");
                webView.destroy();
            }
        } else {
            webView.destroy();
        }
    }

    public void clearCache() {
        // Drains the pool and destroys each view until acquire returns null.
        TgWebView webView = pool.acquire();
        while (webView != null) {
            webView.destroy();
            webView = pool.acquire();
        }
    }
}
