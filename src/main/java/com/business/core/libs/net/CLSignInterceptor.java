/*
 * Adds client and device parameters and a sign value to outgoing requests, and also exposes those
 * parameters as a map or a flat array. For each request, intercept chooses a sign method and
 * whether system parameters are needed. It takes both from the HostInfo registered for the request
 * host, or else from the needSystemParam and signMethod headers. It appends the parameters to the
 * query and copies them into a POST form body. It then gets a sign value from genericGetSign,
 * genericPostSign or nativeSign and adds it as the sign query parameter. Device values are read
 * through CyData.appContext on every call.
 */
package com.business.core.libs.net;

import android.os.Build;
import android.text.TextUtils;

import com.business.core.libs.clutils.privacy.PrivacyDataHolder;
import com.business.core.libs.clutils.utils.AndroidUtils;
import com.business.core.libs.clutils.utils.CryptoUtils;
import com.business.core.libs.clutils.utils.DeviceUuidFactory;
import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.clutils.utils.StringUtils;
import com.business.core.libs.net.authcookie.CLAuthCookieJar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

class CLSignInterceptor implements Interceptor {

    /**
     * Sent as the appid query parameter when the sign method is 1.
     */
    private static final String CWZ_APP_ID = "1";

    private static final String OS = "Android";
    /**
     * Also serves as the whole text to hash when a request has no query.
     */
    private static final String PARAMETER_SEPARATOR = "&";

    /**
     * Checked on each request; when it reports no valid cookie, intercept takes and releases the
     * CyData.rwLock read lock before going on.
     */
    private final CLAuthCookieJar cookieJar;

    protected CLSignInterceptor(CLAuthCookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    private static String getAppVersion() {
        return AndroidUtils.getAppVersionName(CyData.appContext);
    }

    private static String getOpenUDID() {
        return DeviceUuidFactory.getIns(CyData.appContext).getDeviceUuid().toString();
    }

    private static String getAppChannel() {
        return AndroidUtils.getApkChannel(CyData.appContext);
    }

    private static String getApp() {
        return Utils.getApp(CyData.appContext);
    }

    private static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getModel() {
        return PrivacyDataHolder.getPhoneModel();
    }

    private static String getBrand() {
        return PrivacyDataHolder.getPhoneBrand();
    }

    private static String getPackageName() {
        return CyData.appContext.getPackageName();
    }

    /**
     * The Android ID is encoded with Utils.base64Encode2String before it is sent.
     */
    private static String getAndroidId() {
        return Utils.base64Encode2String(PrivacyDataHolder.getAndroidId(CyData.appContext));
    }

    /**
     * Builds a new map on each call. The os entry is always present, and every other entry is put
     * only when its value is non-empty, so the key set depends on the device. HashMap iteration
     * order is unspecified.
     */
    public static Map<String, String> getSystemParams() {
        final Map<String, String> no_cookie_cwz = new HashMap<>();
        final String app = getApp();
        final String systemVersion = getSystemVersion();
        final String deviceId = getOpenUDID();
        final String deviceModel = getModel();
        final String appVersion = getAppVersion();
        final String channel = getAppChannel();
        final String deviceBrand = getBrand();
        final String androidId = getAndroidId();
        final String aPackage = getPackageName();
        final String oaid = AndroidUtils.getOAID(CyData.appContext);
        if (StringUtils.isNotEmpty(app)) {
            no_cookie_cwz.put(ApiConstant.API_APP, app);
        }
        no_cookie_cwz.put(ApiConstant.API_OS, OS);
        if (StringUtils.isNotEmpty(systemVersion)) {
            no_cookie_cwz.put(ApiConstant.API_OS_VERSION, systemVersion);
        }
        if (StringUtils.isNotEmpty(deviceId)) {
            no_cookie_cwz.put(ApiConstant.API_DEVICE_ID, deviceId);
        }
        if (StringUtils.isNotEmpty(deviceModel)) {
            no_cookie_cwz.put(ApiConstant.API_DEVICE_MODEL, deviceModel);
        }
        if (StringUtils.isNotEmpty(appVersion)) {
            no_cookie_cwz.put(ApiConstant.API_APP_VERSION, appVersion);
        }
        if (StringUtils.isNotEmpty(channel)) {
            no_cookie_cwz.put(ApiConstant.API_CHANNEL, channel);
        }
        if (StringUtils.isNotEmpty(deviceBrand)) {
            no_cookie_cwz.put(ApiConstant.API_DEVICE_BRAND, deviceBrand);
        }
        if (StringUtils.isNotEmpty(androidId)) {
            no_cookie_cwz.put(ApiConstant.API_ANDROID_ID, androidId);
        }
        if (StringUtils.isNotEmpty(oaid)) {
            no_cookie_cwz.put(ApiConstant.API_OAID, oaid);
        }
        if (StringUtils.isNotEmpty(aPackage)) {
            no_cookie_cwz.put(ApiConstant.API_PACKAGE, aPackage);
        }
        return no_cookie_cwz;
    }

    /**
     * Flattens the map into alternating key and value slots, so the array is twice as long as the
     * entry count. For example, the two entries os and app give four slots: os, Android, app and
     * its value. Pair order follows HashMap iteration.
     */
    public static String[] getSystemParamsArray() {
        final Map<String, String> systemParams = getSystemParams();
        String[] params = new String[systemParams.size() * 2];
        int index = 0;
        for (Map.Entry<String, String> entry : systemParams.entrySet()) {
            params[index++] = entry.getKey();
            params[index++] = entry.getValue();
        }
        return params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!cookieJar.hasValidityCookie()) {
            try {
                CyData.rwLock.readLock().lock();
            } finally {
                CyData.rwLock.readLock().unlock();
            }
        }
        final Request originalRequest = chain.request();
        int signMethod;
        boolean requireSystemParam;
        final String originalHost = originalRequest.url().host();
        // A HostInfo registered for the host overrides both headers. Without one, the headers
        // decide.
        final HostInfo hostInfo = Hosts.dynamicOriginalHostMap.get(originalHost);
        if(hostInfo != null){
            requireSystemParam = hostInfo.isNeedSystemParam();
            signMethod = hostInfo.getSignMethod();
        }else {
            requireSystemParam = "1".equals(originalRequest.header("needSystemParam"));
            // A missing signMethod header becomes -1. For example, the header value 2 gives sign
            // method 2, while abc throws, is logged and also falls back to -1.
            try {
                String sign = originalRequest.header("signMethod");
                signMethod = Integer.parseInt(sign == null ? "-1" : sign);
            } catch (Exception e) {
                signMethod = -1;
                L.e(e);
            }
        }

        // With no system parameters and sign method -1, the request goes on untouched. Every other
        // combination rebuilds the request, though only a sign method above zero adds a sign.
        if (!requireSystemParam && signMethod == -1) {
            return chain.proceed(originalRequest);
        }

        // This builder collects every added query parameter. The sign is later appended to the
        // same builder, so the signed URL keeps appid and the system parameters.
        final HttpUrl.Builder builder = originalRequest.url().newBuilder();
        final boolean requireAppId = signMethod == 1;
        if (requireAppId) {
            // appId = 1
            builder.addQueryParameter("appid", CWZ_APP_ID);
        }

        FormBody newBody = null;
        HttpUrl postUrl = null;

        // The OAID is read once here so that the query and the form body carry the same value.
        final String oaid = AndroidUtils.getOAID(CyData.appContext);

        if (requireSystemParam) {
            final String app = getApp();
            final String systemVersion = getSystemVersion();
            final String deviceId = getOpenUDID();
            final String deviceModel = getModel();
            final String appVersion = getAppVersion();
            final String channel = getAppChannel();
            final String deviceBrand = getBrand();
            final String androidId = getAndroidId();
            final String aPackage = getPackageName();

            // The OAID is added only when it is non-empty, and ahead of the other parameters,
            // which are added unconditionally.
            if (!TextUtils.isEmpty(oaid)) {
                builder.addQueryParameter(ApiConstant.API_OAID, oaid);
            }

            final HttpUrl url = builder.addQueryParameter(ApiConstant.API_APP, app)
                    .addQueryParameter(ApiConstant.API_OS, OS)
                    .addQueryParameter(ApiConstant.API_OS_VERSION, systemVersion)
                    .addQueryParameter(ApiConstant.API_DEVICE_ID, deviceId)
                    .addQueryParameter(ApiConstant.API_DEVICE_MODEL, deviceModel)
                    .addQueryParameter(ApiConstant.API_APP_VERSION, appVersion)
                    .addQueryParameter(ApiConstant.API_CHANNEL, channel)
                    .addQueryParameter(ApiConstant.API_DEVICE_BRAND, deviceBrand)
                    .addQueryParameter(ApiConstant.API_ANDROID_ID, androidId)
                    .addQueryParameter(ApiConstant.API_PACKAGE, aPackage)
                    .build();

            // 如果是post方式使用formbody的接口，需要处理formbody
            RequestBody requestBody;
            // Only a POST whose body is a FormBody gets the parameters copied into its body. Any
            // other POST body stays as it is, and its parameters travel only in the query.
            if ("POST".equals(originalRequest.method()) && (requestBody = originalRequest.body()) instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                // 复制原有表单参数，再补充客户端相关参数
                for (int index = 0; index < formBody.size(); index++) {
                    String paramName = formBody.name(index);
                    String paramValue = formBody.value(index);
                    formBodyBuilder.add(paramName, paramValue);
                }
                // Unlike the query, the form body gets each value only when it is non-empty. OS is
                // a non-empty constant, so os is always included.
                if (StringUtils.isNotEmpty(app)) {
                    formBodyBuilder.add(ApiConstant.API_APP, app);
                }
                if (StringUtils.isNotEmpty(OS)) {
                    formBodyBuilder.add(ApiConstant.API_OS, OS);
                }
                if (StringUtils.isNotEmpty(systemVersion)) {
                    formBodyBuilder.add(ApiConstant.API_OS_VERSION, systemVersion);
                }
                if (StringUtils.isNotEmpty(deviceId)) {
                    formBodyBuilder.add(ApiConstant.API_DEVICE_ID, deviceId);
                }
                if (StringUtils.isNotEmpty(deviceModel)) {
                    formBodyBuilder.add(ApiConstant.API_DEVICE_MODEL, deviceModel);
                }
                if (StringUtils.isNotEmpty(appVersion)) {
                    formBodyBuilder.add(ApiConstant.API_APP_VERSION, appVersion);
                }
                if (StringUtils.isNotEmpty(channel)) {
                    formBodyBuilder.add(ApiConstant.API_CHANNEL, channel);
                }
                if (StringUtils.isNotEmpty(deviceBrand)) {
                    formBodyBuilder.add(ApiConstant.API_DEVICE_BRAND, deviceBrand);
                }
                if (StringUtils.isNotEmpty(androidId)) {
                    formBodyBuilder.add(ApiConstant.API_ANDROID_ID, androidId);
                }
                if (StringUtils.isNotEmpty(oaid)) {
                    formBodyBuilder.add(ApiConstant.API_OAID, oaid);
                }
                if (StringUtils.isNotEmpty(aPackage)) {
                    formBodyBuilder.add(ApiConstant.API_PACKAGE, aPackage);
                }
                newBody = formBodyBuilder.build();
            }
            // Kept so the URL with system parameters is used below. Without system parameters, the
            // builder is built with at most appid added.
            postUrl = url;
        }

        final HttpUrl url;
        if (postUrl != null) {
            url = postUrl;
        } else {
            url = builder.build();
        }

        // The sign source depends on the method. Method 1 uses nativeSign directly. A POST with
        // any other positive method goes through genericPostSign. All other requests use
        // genericGetSign with the encoded query.
        if (signMethod > 0) {
            final String query = url.encodedQuery();
            String sign = "";
            if (requireAppId) {
                final String postfix = "/violation2" + originalRequest.url().encodedPath() + "?" + query;
                sign = nativeSign();
            } else if ("POST".equals(originalRequest.method())) {
                // The rebuilt form body is preferred over the original body. Either is written
                // into a fresh buffer that genericPostSign drains and closes.
                Buffer buffer = new Buffer();
                if (newBody != null) {
                    newBody.writeTo(buffer);
                } else if (originalRequest.body() != null) {
                    originalRequest.body().writeTo(buffer);
                }
                sign = genericPostSign(signMethod, query, buffer);
            } else {
                sign = genericGetSign(signMethod, query);
            }
            // An empty sign, which is what the hashing helpers return when they throw, skips the
            // sign parameter. The request built below then carries only the other parameters.
            if (StringUtils.isNotEmpty(sign)) {
                final HttpUrl newUrl = builder.addQueryParameter("sign", sign)
                        .build();
                Request.Builder updateBuilder = originalRequest.newBuilder();
                updateBuilder.url(newUrl);
                // post() swaps in the rebuilt form body. This branch is only reached from a POST,
                // so the method stays the same.
                if (newBody != null) {
                    updateBuilder.post(newBody);
                }
                return chain.proceed(updateBuilder.build());
            }
        }
        Request.Builder updateBuilder = originalRequest.newBuilder();
        updateBuilder.url(url);
        if (newBody != null) {
            updateBuilder.post(newBody);
        }
        final Request request = updateBuilder.build();

        return chain.proceed(request);
    }

    /**
     * Joins genericGetSign's result with nativeSign's value and returns the MD5 of the joined
     * string. The buffer is drained and always closed. Any exception gives an empty string.
     */
    private String genericPostSign(int signMethod, String query, Buffer buffer) {
        try {
            final String getSign = this.genericGetSign(signMethod, query);
            final byte[] bytes = buffer.readByteArray();
            final String md5 = CryptoUtils.HASH.md5(bytes);
            return CryptoUtils.HASH.md5(getSign + nativeSign());

        } catch (Exception e) {
            return "";
        } finally {
            buffer.close();
        }
    }

    /**
     * The text to hash is built from the query. With no query it is a lone ampersand, with sign
     * method 1 it is the query itself, and otherwise it is the query followed by an ampersand; for
     * example, query a=1 with method 2 gives a=1&. The method returns nativeSign's value, or an
     * empty string if anything throws.
     */
    private String genericGetSign(int signMethod, String query) {
        String text;

        if (query == null) {
            text = PARAMETER_SEPARATOR;
        } else {
            text = query;
            // version = 1的时候，不需要传递&拼接字符串
            if (signMethod != 1) {
                text += "&";
            }
        }

        try {
            String sign = CryptoUtils.HASH.md5(text);
            return nativeSign();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Supplies the AndroidUtils.getUniqueID value that the sign paths above hash or send as it is.
     */
    private String nativeSign() {
        return AndroidUtils.getUniqueID();
    }
}
