/*
 * Holds the single cy_auth cookie in memory, backed by CLAuthSharedPrefsCookiePersistor, and
 * notifies listeners whenever a response sets or clears it. The constructor loads the stored
 * cookie once. After that, saveFromResponse (called by the interceptor after each response)
 * updates both the memory copy and storage, and loadForRequest and the public getters read the
 * memory copy.
 */
package com.business.core.libs.net.authcookie;

import android.content.Context;

import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.clutils.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class CLAuthCookieJar {
    private final CLAuthSharedPrefsCookiePersistor cookiePersist;
    /**
     * A copy-on-write list, so the notify loop works on a snapshot and is not disturbed if a
     * listener is added or removed during a notification.
     */
    private final List<CLAuthCookieUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    /**
     * This is volatile because the interceptor writes it on network threads while other threads
     * read it; readers copy it into a local first so the checks and the return use the same value.
     */
    private volatile Cookie cookie;
    public CLAuthCookieJar(Context context) {
        cookiePersist = new CLAuthSharedPrefsCookiePersistor(context);
        cookie =  cookiePersist.load();
    }

    void saveFromResponse(Response response) {
        HttpUrl url =response.request().url();
        List<Cookie> cookies =  Cookie.parseAll(url,response.headers());
        for (Cookie responseCookie : cookies) {
            // Only a cy_auth cookie from a host matching the domain is taken. Cookies with other
            // names, or from other hosts, are parsed but only logged.
            if(isCyHost(url.host()) && "cy_auth".equals(responseCookie.name())){
                // An empty value or the literal "deleted" is treated as a logout: memory and
                // storage are both cleared, and listeners receive "".
                if(StringUtils.isNotEmpty(responseCookie.value()) && !"deleted".equals(responseCookie.value())){
                    cookie = responseCookie;
                    cookiePersist.save(cookie);
                }else{
                    cookie = null;
                    cookiePersist.clear();
                }
                // Listeners are told about every matching cookie, even one identical to the
                // current one.
                notifyAuthCookieUpdate(cookie);
            }
        }

        if(L.isEnable()) {
            L.i("存入 cookie : " + cookies.size());
            for (Cookie cookie : cookies) {
                L.i(cookie.name() + " : ***");
            }
        }


    }

    /**
     * Returns null unless the host matches and the cookie is present, unexpired and non-empty, so
     * an expired cookie is never sent even though it is still held.
     */
    Cookie loadForRequest(HttpUrl url) {
        if(isCyHost(url.host()) && hasValidityCookie()){
            return  cookie;
        }
        return null;
    }


    /**
     * 返回 cookie中的cy_auth val
     */
    public String getAuthCookieString(){
        Cookie current = cookie;
        if(current != null && !isCookieExpired(current) && StringUtils.isNotEmpty(current.value())){
            return  current.value();
        }
        // Returns "" rather than null when there is no usable cookie, matching the value passed to
        // listeners on a clear.
        return "";
    }

    public  void addAuthCookieUpdateListener(CLAuthCookieUpdateListener listener){
        updateListeners.add(listener);
    }

    public  void  removeAuthCookieUpdateListener(CLAuthCookieUpdateListener listener){
        updateListeners.remove(listener);
    }

    private    void notifyAuthCookieUpdate(Cookie cookie){
        String val = cookie == null ? "" : cookie.value();
        for (CLAuthCookieUpdateListener listener : updateListeners){
            listener.onUpdate(val);
        }
    }

    public boolean hasValidityCookie(){
        Cookie current = cookie;
        return current != null && !isCookieExpired(current) && StringUtils.isNotEmpty(current.value());
    }
    private static boolean isCookieExpired(Cookie cookie) {
        // A cookie loaded with the stored default expiry of 0 always counts as expired here.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static boolean isCyHost(String host){
        if (host == null) {
            return false;
        }
        String domain = CLAuthSharedPrefsCookiePersistor.COOKIE_DOMAIN;
        // Matches the domain itself or any subdomain. The dot prefix stops a host that merely ends
        // in the same letters, such as "x" plus the domain, from matching.
        return host.equals(domain) || host.endsWith("." + domain);
    }

}
