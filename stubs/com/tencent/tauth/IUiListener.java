// Stand-in for com.tencent.tauth.IUiListener of the Tencent QQ open SDK (not served by the
// registry). Written from the app's call sites.
package com.tencent.tauth;

/**
 * Result of a QQ login, share or API request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
