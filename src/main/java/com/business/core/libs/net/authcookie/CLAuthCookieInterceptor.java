/*
 * Adds the stored auth cookie to outgoing requests and hands each response back to
 * CLAuthCookieJar, so that cookie is both sent and kept current on every call through the OkHttp
 * chain.
 */
package com.business.core.libs.net.authcookie;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CLAuthCookieInterceptor implements Interceptor {

    private CLAuthCookieJar cookieJar;

    public CLAuthCookieInterceptor(CLAuthCookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // The jar returns a cookie only for hosts under its domain and only while that cookie is
        // unexpired and non-empty; otherwise the request goes out unchanged.
        Cookie installedCookie = cookieJar.loadForRequest(originalRequest.url());
        if (installedCookie != null) {
            String cookieStr =   cookieHeader(installedCookie);
            String oldCookieStr = originalRequest.header("Cookie");

            // The stored cookie goes first and any cookie header already on the request is kept
            // after it. For example, stored cy_auth=abc and an existing "a=1" give "cy_auth=abc;
            // a=1".
            if(!TextUtils.isEmpty(oldCookieStr)){
                cookieStr += "; "+ oldCookieStr;
            }

            builder.header("Cookie", cookieStr);
        }

        Response response = chain.proceed(builder.build());
        //保存cookie
        cookieJar.saveFromResponse(response);
        return response;
    }

    private String cookieHeader(Cookie cookie) {
        return cookie.name() + '=' + cookie.value();
    }
}
