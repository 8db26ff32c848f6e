/*
 * Returns an advertising ID and its limit-tracking flag, first from global settings and otherwise
 * by binding to the identifier service. The settings values are used only when a public key cached
 * in preferences parses and verifies a signature over the ID plus flag. A successful check still
 * starts a background service request. Each getPublicKey call also fetches the key from a content
 * provider in the background and stores it, so a newly fetched key is first used on a later call.
 */
package com.business.core.libs.clutils.oaid.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import java.io.IOException;
import java.security.interfaces.RSAPublicKey;

public final class HuaWeiDeviceIdHelper {
    private Context context;

    public HuaWeiDeviceIdHelper(Context context) {
        this.context = context;
    }

    public Info getAdvertisingIdInfo() throws IOException {
        // Swaps in the application context, which the background tasks then keep.
        context = context.getApplicationContext();
        RSAPublicKey publicKey = getPublicKey();
        if (publicKey != null) {
            try {
                String oaId = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                String trackLimit = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
                String oaIdDigest = Settings.Global.getString(context.getContentResolver(), "pps_oaid_digest");
                // The signed text is the SHA-256 hex of the ID followed by the flag text, for
                // example "abc" and "true" hash "abctrue"; a missing setting joins in as "null".
                boolean rsaSucceed = HuaWeiSecureUtil.rsa(HuaWeiSecureUtil.sha256(oaId + trackLimit), oaIdDigest, publicKey);
                if (!TextUtils.isEmpty(oaId) && !TextUtils.isEmpty(trackLimit) && rsaSucceed) {
                    updateAdvertisingIdInfo();
                    // parseBoolean gives true only for "true" in any case; every other text reads
                    // as false.
                    return new Info(oaId, Boolean.parseBoolean(trackLimit));
                }
            } catch (Exception ignore) {
            }
        }
        // Reached when no key parses, verification fails, a value is empty or a settings read
        // throws.
        return requestAdvertisingIdInfo(context);
    }

    /**
     * 华为互联服务
     */
    public boolean isSupport() {
        // Reports true only when the package is installed and has at least one service answering
        // the intent; a missing package throws and leaves false.
        boolean support = false;
        try {
            PackageManager pkgManager = context.getPackageManager();
            pkgManager.getPackageInfo("com.huawei.hwid",0);
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE"); // 华为自家的OAID服务使用的是一个 Intent 关系
            intent.setPackage("com.huawei.hwid"); // 华为自家的oaid服务的包名是写死的
            support = !pkgManager.queryIntentServices(intent, 0).isEmpty();
            return support;
        } catch (Exception e) {
        }
        return support;
    }

    private void updateAdvertisingIdInfo() {
        // The result is discarded; the service round-trip runs off the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestAdvertisingIdInfo(context);
                } catch (Exception ignore) {

                }
            }
        });
    }

    private Info requestAdvertisingIdInfo(Context context) throws IOException {
        try {
            // Checking the package first turns a missing package into IOException before any bind
            // is attempted.
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (Exception e) {
            throw new IOException("Service not found");
        }

        HuaWeiAdvertisingAdServiceConnection serviceConnection = new HuaWeiAdvertisingAdServiceConnection();
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Info info;
            try {
                if (serviceConnection.isCalled) {
                    throw new IllegalStateException();
                }

                serviceConnection.isCalled = true;
                // take waits until onServiceConnected puts the binder; that callback is delivered
                // on the main thread, so calling this on the main thread would wait forever.
                IBinder service = serviceConnection.connections.take();
                OpenDeviceIdentifierService oaid = OpenDeviceIdentifierService.Stub.asInterface(service);
                info = new Info(oaid.getOaid(), oaid.isOaidTrackLimited());
            } catch (InterruptedException | RemoteException e) {
                throw new IOException(e);
            } finally {
                // Unbinding runs on success and on failure alike, so the connection never outlives
                // the call.
                context.unbindService(serviceConnection);
            }

            return info;
        } else {
            // bindService returns false when the system finds no matching service or refuses the
            // bind.
            throw new IOException();
        }
    }

    private RSAPublicKey getPublicKey() {
        Context applicationContext = context.getApplicationContext();
        HuaWeiPrefManager prefManager = new HuaWeiPrefManager(applicationContext);
        String publicKeyHex = prefManager.getPublicKeyHex();
        // The key used now is the one stored earlier; an invalid or empty stored hex yields null
        // and the settings path is skipped.
        RSAPublicKey publicKey = HuaWeiSecureUtil.getPublicKey(publicKeyHex);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String key = HuaWeiSecureUtil.getKeyFromRemote(applicationContext);
                // The fetched value overwrites the stored one even when the fetch returned the
                // empty string.
                prefManager.setPublicKeyHex(key);
            }
        });
        return publicKey;
    }

    /**
     * Immutable pair of the ID and its limit-tracking flag.
     */
    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public final String getId() {
            return this.advertisingId;
        }

        public final boolean isLimitAdTrackingEnabled() {
            return this.limitAdTrackingEnabled;
        }
    }
}
