// Stand-in for com.tencent.tauth.UiError of the Tencent QQ open SDK (not served by the registry).
// Written from the app's call sites.
package com.tencent.tauth;

/**
 * Error passed to {@link IUiListener#onError}.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
