/*
 * Reads app and device facts through PackageManager, Build, system services and WebSettings. Most
 * methods return "" instead of throwing when a value is missing or a lookup fails. The channel and
 * the advertising id are kept in static fields after their first successful read, and the
 * advertising id is filled in by a background thread. The package checks and the launch work by
 * package name.
 */
package com.business.core.libs.clutils.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.business.core.libs.clutils.oaid.huawei.HuaWeiDeviceIdHelper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * App and device facts: version, channel, display size, device ids, installed apps.
 * The channel and app name come from manifest meta-data ({@link #META_CHANNEL},
 * {@link #META_APP_NAME}).
 */
public class AndroidUtils {

    public static final String META_CHANNEL = "UMENG_CHANNEL";
    public static final String META_APP_NAME = "APP_NAME";

    private static String sChannel;
    private static volatile String sOaid;
    private static volatile boolean sOaidRequested;

    /**
     * Reads one application meta-data entry as text, so a numeric value such as 5 comes back as
     * "5"; a missing key or any lookup error gives null.
     */
    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                Object value = bundle.get(key);
                return value == null ? null : String.valueOf(value);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Channel name from the manifest meta-data; "" when absent.
     */
    public static String getApkChannel(Context context) {
        // A null context with nothing cached returns "" without caching it, so a later call with a
        // context still reads the meta-data. A missing entry is cached as "" and is not read
        // again.
        if (sChannel == null && context != null) {
            String channel = metaData(context, META_CHANNEL);
            sChannel = channel == null ? "" : channel;
        }
        return sChannel == null ? "" : sChannel;
    }

    public static String getAppNameFromMetaData(Context context) {
        return metaData(context, META_APP_NAME);
    }

    public static String getAppVersionName(Context context) {
        try {
            // Any failure, such as the package lookup throwing, gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Open Advertising ID. The value is fetched once in the background (Huawei devices only, the
     * lookup blocks on a service bind), so the first calls return "" until it arrives.
     */
    public static String getOAID(Context context) {
        // The flag keeps later calls from starting another lookup. If the helper finds no id or
        // throws, sOaid stays null and later calls keep returning "".
        if (sOaid == null && !sOaidRequested && context != null) {
            sOaidRequested = true;
            // Only the application context is handed to the thread, so the thread does not
            // reference the caller's context.
            final Context app = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HuaWeiDeviceIdHelper helper = new HuaWeiDeviceIdHelper(app);
                        if (helper.isSupport()) {
                            HuaWeiDeviceIdHelper.Info info = helper.getAdvertisingIdInfo();
                            if (info != null && !TextUtils.isEmpty(info.getId())) {
                                sOaid = info.getId();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }, "oaid").start();
        }
        return sOaid == null ? "" : sOaid;
    }

    /**
     * IMEI where the platform still hands it out and the permission is granted; "" otherwise.
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            // From Android 10 (API 29, Q) on, the method returns "" without querying the telephony
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "";
            }
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Id derived from the build properties; the same on every call on one device build.
     */
    public static String getUniqueID() {
        // Seven build fields are joined and hashed into a name-based (version 3) UUID, so equal
        // build values always give the same id.
        String source = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getSystemUserAgent(Context context) {
        try {
            // When the WebView default agent cannot be read, the JVM's http.agent property is used
            // instead, or "" if it is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean checkAppExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that is
            // turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of packageName; false when it has none.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets the launch work from a non-activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Tells the media scanner about a new file so it shows up in the gallery.
     */
    @SuppressWarnings("deprecation")
    public static void mediaScan(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        // The broadcast carries the file Uri as its data; nothing comes back to confirm that the
        // scan ran.
        context.sendBroadcast(intent);
    }
}
