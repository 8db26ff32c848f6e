package com.business.core.libs.net;

import android.content.Context;
import android.text.TextUtils;

import com.business.core.libs.net.authcookie.CLAuthCookieInterceptor;
import com.business.core.libs.net.authcookie.CLAuthCookieJar;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network bootstrap: init builds one OkHttp client for the app, create builds a Retrofit service
 * whose base URL comes from the interface's HOST annotation for the current environment.
 * <p>
 * Every host can be pointed at one stand-in server with the system property
 * {@code cy.host.override=http://127.0.0.1:PORT}, read at init; CLHostInterceptor then rewrites
 * scheme, host and port of every request while the other interceptors still see the real host.
 */
public class CyData {

    public static final String HOST_OVERRIDE_PROPERTY = "cy.host.override";
    private static final String OVERRIDE_HOST_KEY = "cy.host.override";

    private static final int ENV_PRE = 1;
    private static final int ENV_TEST = 2;

    public static Context appContext;

    /**
     * Guards Hosts.dynamicHostMap.
     */
    public static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    private static int environment;
    private static boolean hostOverridden;
    private static OkHttpClient okHttpClient;
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * The given interceptors run first, in list order, before the cookie, sign, encrypt and host
     * interceptors.
     */
    public static void init(Context context, int environment, List<Interceptor> interceptors) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CyData.environment = environment;

        HttpUrl override = readHostOverride();
        rwLock.writeLock().lock();
        try {
            if (override != null) {
                Hosts.dynamicHostMap.put(OVERRIDE_HOST_KEY, override);
            } else {
                Hosts.dynamicHostMap.remove(OVERRIDE_HOST_KEY);
            }
            hostOverridden = override != null;
        } finally {
            rwLock.writeLock().unlock();
        }

        CLAuthCookieJar cookieJar = new CLAuthCookieJar(appContext);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new TimeoutInterceptor());
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.addInterceptor(new CLAuthCookieInterceptor(cookieJar))
                .addInterceptor(new CLSignInterceptor(cookieJar))
                .addInterceptor(new CLEncryptInterceptor(new RSAHelper(null)))
                .addInterceptor(new CLHostInterceptor());
        okHttpClient = builder.build();
        services.clear();
    }

    /**
     * One service per interface, built on first use. Throws when init has not run or the
     * interface has no HOST annotation.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        Object cached = services.get(service);
        if (cached != null) {
            return (T) cached;
        }
        if (okHttpClient == null) {
            throw new IllegalStateException("CyData.init must be called before create");
        }
        HOST host = service.getAnnotation(HOST.class);
        if (host == null) {
            throw new IllegalArgumentException(service.getName() + " has no @HOST annotation");
        }
        String baseUrl = baseUrl(host);
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (url == null) {
            throw new IllegalArgumentException("Bad base URL " + baseUrl + " on " + service.getName());
        }
        Hosts.dynamicOriginalHostMap.put(url.host(), new HostInfo(url.host(), host.signMethod(),
                host.needSystemParam(), hostOverridden ? OVERRIDE_HOST_KEY : null, null));

        T api = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGsonInstance()))
                .build()
                .create(service);
        services.put(service, api);
        return api;
    }

    /**
     * Client and device parameters, as CLSignInterceptor adds them to requests.
     */
    public static Map<String, String> getSystemParams() {
        return CLSignInterceptor.getSystemParams();
    }

    /**
     * Pre and test fall back to the release URL when the annotation leaves theirs empty.
     */
    private static String baseUrl(HOST host) {
        String url = host.releaseUrl();
        if (environment == ENV_PRE && !TextUtils.isEmpty(host.preUrl())) {
            url = host.preUrl();
        } else if (environment == ENV_TEST && !TextUtils.isEmpty(host.testUrl())) {
            url = host.testUrl();
        }
        return url.trim();
    }

    private static HttpUrl readHostOverride() {
        String value = System.getProperty(HOST_OVERRIDE_PROPERTY);
        return TextUtils.isEmpty(value) ? null : HttpUrl.parse(value.trim());
    }

    /**
     * Applies a method's Timeout annotation to its call.
     */
    private static class TimeoutInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Invocation invocation = chain.request().tag(Invocation.class);
            Timeout timeout = invocation == null ? null : invocation.method().getAnnotation(Timeout.class);
            if (timeout != null) {
                if (timeout.connectTimeout() > 0) {
                    chain = chain.withConnectTimeout(timeout.connectTimeout(), TimeUnit.MILLISECONDS);
                }
                if (timeout.readTimeout() > 0) {
                    chain = chain.withReadTimeout(timeout.readTimeout(), TimeUnit.MILLISECONDS);
                }
                if (timeout.writeTimeout() > 0) {
                    chain = chain.withWriteTimeout(timeout.writeTimeout(), TimeUnit.MILLISECONDS);
                }
            }
            return chain.proceed(chain.request());
        }
    }

    /**
     * Hands String bodies over as raw text (ApiPay, OldApi banners) instead of parsing them as JSON.
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}
