/*
 * Callback that receives the new cy_auth value, or "" when cleared.
 */
package com.business.core.libs.net.authcookie;

public interface CLAuthCookieUpdateListener {
    void onUpdate(String cookieValue);
}
