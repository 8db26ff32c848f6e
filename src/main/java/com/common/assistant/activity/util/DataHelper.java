/*
 * Gathers device, network, screen, app and channel details into public static strings that other
 * code reads directly. init fills most of them in one pass from a context. The getters fill single
 * fields lazily from the application instance while those fields are empty, so they work whether
 * or not init has run. init and the getters obtain android_id and open_udid in different ways, so
 * those fields depend on which one ran first.
 */
package com.common.assistant.activity.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.business.app.CyApplication;
import com.business.core.libs.clutils.privacy.PrivacyDataHolder;
import com.business.core.libs.clutils.utils.AndroidUtils;
import com.business.core.libs.clutils.utils.DeviceUuidFactory;
import com.business.core.libs.clutils.utils.StringUtils;
import com.business.core.libs.net.Utils;

public class DataHelper {
    public static String network_state = "";
    public static String device_name ="";
    public static String device_model ="";
    public static String os_version = "";
    public static String city_code = "";
    public static String rom_version ="";
    public static String rom_name = "";
    public static String app_id ="";
    public static String open_udid = "";
    public static String android_id = "";
    public static String app_version = "";
    public static String app_name = "";
    public static String pkg = "";
    public static String sc = "";
    public static String sc2 = "";
    public static String screen_size = "";
    public static String user_agent = "";
    public static String oaid = "";
    public static Context sContext;
    
    public static void init(Context context){
        try {
            // All steps share one try block. The first exception stops the remaining steps and
            // leaves the later fields at their earlier values.
            sContext = context;
            app_id = "com.example.app";
            android_id = DeviceUtils.getAndroidID();
            // The UUID comes from FixedDeviceUuidFactory, which keeps it in preferences, so it
            // stays the same across runs once created.
            FixedDeviceUuidFactory uuidFactory = FixedDeviceUuidFactory.getIns(context);
            if (uuidFactory != null && uuidFactory.getDeviceUuid() != null) {
                open_udid = uuidFactory.getDeviceUuid().toString();
            }
            user_agent = AndroidUtils.getSystemUserAgent(context);
            oaid = AndroidUtils.getOAID(sContext);
            // device_name receives the model, and device_model receives the manufacturer.
            device_name = DeviceUtils.getModel();
            device_model = DeviceUtils.getManufacturer();
            os_version = DeviceUtils.getSDKVersionName();
            rom_version = RomUtils.getRomInfo().getVersion();
            rom_name = RomUtils.getRomInfo().getName();
            screen_size = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
            // Stores "1" when Wi-Fi is connected and "2" otherwise, including when there is no
            // connection at all.
            network_state = NetworkUtils.isWifiConnected() ? "1" : "2";

            app_version = AppUtils.getAppVersionName();
            pkg = AppUtils.getAppPackageName();
            String channel = AndroidUtils.getApkChannel(context);
            // A null or empty channel is stored as "default".
            sc = TextUtils.isEmpty(channel) ? "default" : channel;
        }catch (Exception e){

        }
    }

    public static String getOAid() {
        // oaid is fetched again only while it is empty, so a value set by init is reused.
        if (StringUtils.isNotEmpty(oaid)) return oaid;
        oaid = AndroidUtils.getOAID(CyApplication.instance());
        return oaid;
    }

    public static String getAndroidId() {
        if (StringUtils.isEmpty(android_id)) {
            // This path stores PrivacyDataHolder's value after passing it through
            // Utils.base64Encode2String, so its form can differ from the DeviceUtils value that
            // init stores.
            android_id = Utils.base64Encode2String(PrivacyDataHolder.getAndroidId(CyApplication.instance()));
        }
        return android_id;
    }

    public static String getOpenUDID() {
        if (StringUtils.isEmpty(open_udid)) {
            open_udid = DeviceUuidFactory.getIns(CyApplication.instance()).getDeviceUuid().toString();
        }
        return open_udid;
    }

    public static String getSc2() {
        if (StringUtils.isEmpty(sc2)) {
            // sc2 keeps the channel as returned, without the "default" substitution that init
            // applies to sc.
            sc2 = AndroidUtils.getApkChannel(CyApplication.instance());
        }
        return sc2;
    }
}
