/*
 * Static entry points through which the scan views request recognition of an image path, with
 * results reported through ApiBack. A single static retrofit Call field holds the request that
 * cancel aborts and then clears. getImageFullUrl turns a relative image path into a full URL,
 * using a configured server or a built-in base.
 */
package com.business.core.libs.tools.scan;

import android.content.Context;
import android.text.TextUtils;

import com.business.core.libs.onlineconfig.CyOnlineParams;

import java.util.Map;

import retrofit2.Call;

class ScanHelper {

  private static final String BASE_IMG_URL = "http://images.example/";

  /**
   * Shared by all callers through the static field; cancel handles a null value.
   */
  private static Call<?> call;

  static void cancel() {

    if (call != null) {
      call.cancel();
    }
    // Cleared even when nothing was pending, so a second cancel does nothing.
    call = null;
  }

  static void handN(final Context context, String path, final ApiBack<String> back) {
  }

  static void handQ(final Context context, String path, final ApiBack<Map<String, String>> back,
      int type) {
  }

  static void handR(Context context, String path, final ApiBack<String> back) {
  }

  static void handP(final Context context, final String path,
      final ApiBack<Map<String, String>> back) {
  }

  static void handCarCode(final Context context, String path, final String currentZone) {
  }

  /**
   * Null or empty input gives ""; http and https URLs pass through unchanged. Anything else gets
   * the "cl_photo_server_url" config value or the built-in base prepended with no separator added,
   * so "a/b.jpg" becomes that prefix directly followed by "a/b.jpg".
   */
  private static String getImageFullUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (url.startsWith("http://") || url.startsWith("https://")) {
      return url;
    }
    String server = CyOnlineParams.getInstance()
        .getConfigParam("cl_photo_server_url");
    return (TextUtils.isEmpty(server) ? BASE_IMG_URL : server) + url;
  }

  /** 识别车牌 */
  private static void getLicencePlate(String imgPath, final ApiBack<String> listener) {
  }

  private static void recognizeCar(String imgPath, final ApiBack<String> listener) {
  }
}
