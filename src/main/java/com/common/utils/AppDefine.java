/*
 * Holds app-wide constants and settings. The server environment is chosen once at class load from
 * the APK channel, and a cache path is built from the application's external or internal cache
 * directory. Because of this, initialising the class reads CyApplication.
 */
package com.common.utils;

import com.business.app.CyApplication;
import com.business.core.libs.clutils.utils.AndroidUtils;

import java.io.File;

@SuppressWarnings("unused")
public class AppDefine {

    public static final String AUTO_DELETE_ERROR_AFTER_TIMES = "auto_delete_error_after_times";

    public static final String TAG_LOGIC = "TAG_LOGIC";

    public static int sEnvironment;

    public static final int SERVER_PRODUCTION_ENVIRONMENT = 0; //生产环境

    public static final int SERVER_BEFOREHAND_PUBLISH_ENVIRONMENT = 1; //预发环境

    public static final int SERVER_TEST_ENVIRONMENT = 2; //测试环境

    public static final boolean DEFAULT_TEST_MODE = false;

    public static int designWidth = 750;

    public static int designHeight = 1334;

    public static boolean isDebugMode = DEFAULT_TEST_MODE;

    static {
        // The test, pre_publish and production_test channels select the test environment; any
        // other channel selects production, so this block never picks the pre-release value 1.
        if (isDevModeOpen()) {
            sEnvironment = SERVER_TEST_ENVIRONMENT;
        } else {
            sEnvironment = SERVER_PRODUCTION_ENVIRONMENT;
        }
    }

    public static String APP_VIP3_URL;

    public static String APP_RELEASE = "http://release.app.example/";

    public static final String SHARE_TMP_FILE = "jk_edt_temp.jpg";
    public static final String SHARE_TMP_CCM_FILE = "jk_edt_temp_d.jpg";
    /**
     * Built once at class load, e.g. <external cache dir>/jk_edt_cache.
     */
    public final static String BASE_SC_IMG_PATH = baseCacheDirPath()
        + "/jk_edt_cache";

    private static String baseCacheDirPath() {
        File dir = CyApplication.instance().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        if (dir == null) {
            dir = CyApplication.instance().getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isTest() {
        return sEnvironment == SERVER_TEST_ENVIRONMENT;
    }

    /**
     * 是否为测试或预发布渠道包
     * 
     * @return
     */
    public static boolean isDevModeOpen() {
        String channel = AndroidUtils.getApkChannel(CyApplication.getAppContext());
        return "test".equals(channel) || "pre_publish".equals(channel) || "production_test".equals(channel);
    }

    /**
     * The body is empty, so every call discards its arguments.
     */
    public static void printLog(String tag, String str) {
    }
}
