/*
 * Redirects requests whose host is registered in Hosts.dynamicOriginalHostMap. For such a host, it
 * looks up a dynamic URL by the HostInfo's dynamic host key, reading Hosts.dynamicHostMap under
 * CyData's read lock, and swaps in that URL's scheme, host and port when they differ. Otherwise, a
 * configured source host replaces only the host name. Unregistered hosts pass through unchanged.
 */
package com.business.core.libs.net;

import android.text.TextUtils;

import com.business.core.libs.clutils.utils.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 域名拦截器，如果需要，使用动态域名替换返回的url域名
 */
class CLHostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final String scheme = request.url().scheme();
        final String host = request.url().host();
        HostInfo hostInfo = Hosts.dynamicOriginalHostMap.get(host);

        if (hostInfo != null) {
            final String dynamicHostKey = hostInfo.getDynamicHostKey();
            HttpUrl dynamicHostUrl = null;

            // An empty dynamic host key skips the map lookup, which leaves only the source-host
            // replacement.
            if (StringUtils.isNotEmpty(dynamicHostKey)) {
                CyData.rwLock.readLock().lock();
                try {
                    dynamicHostUrl = Hosts.dynamicHostMap.get(dynamicHostKey);
                } finally {
                    CyData.rwLock.readLock().unlock();
                }
            }

            boolean isSameHost = false;
            if (dynamicHostUrl != null) {
                final String dynamicHost = dynamicHostUrl.host();
                final String dynamicHostScheme = dynamicHostUrl.scheme();

                // Only host and scheme are compared. A dynamic URL that differs only by port
                // counts as the same host and leads to the source-host branch instead.
                if (dynamicHost.equals(host) && dynamicHostScheme.equals(scheme)) {
                    isSameHost = true;
                }
            }

            if (!isSameHost && dynamicHostUrl != null) {
                Request.Builder updateBuilder = request.newBuilder();
                // Path, query and fragment are kept. For example, a request using http on host A,
                // mapped to https on host B at port 8443, is sent over https to B on port 8443
                // with the same path.
                final HttpUrl newUrl = request.url()
                        .newBuilder()
                        .scheme(dynamicHostUrl.scheme())
                        .host(dynamicHostUrl.host())
                        .port(dynamicHostUrl.port())
                        .build();
                updateBuilder.url(newUrl);
                return chain.proceed(updateBuilder.build());
            }
            // The source host replaces only the host name and keeps the request's scheme and port.
            if (!TextUtils.isEmpty(hostInfo.getSrcHost())) {
                final String srcHost = hostInfo.getSrcHost();
                Request.Builder updateBuilder = request.newBuilder();
                final HttpUrl newUrl = request.url()
                        .newBuilder()
                        .host(srcHost)
                        .build();
                updateBuilder.url(newUrl);
                return chain.proceed(updateBuilder.build());

            }
        }

        return chain.proceed(request);

    }
}
