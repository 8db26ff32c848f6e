/*
 * Holds the static entry points that start picture recognition requests. handP cancels any request
 * still held in the shared static call before it uploads a picture. getImageFullUrl turns a
 * relative image path into an absolute URL.
 */
package com.common.widget.scan;

import android.content.Context;
import android.text.TextUtils;

import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.common.widget.scan.model.DriverRecognitionModel;
import com.common.widget.scan.model.VehicleRecognitionModel;

import retrofit2.Call;

public class ScanHelper {
    private static final String BASE_IMG_URL = "http://picture.example/";
    /**
     * The single pending request shared by every static method here; cancel() is the only place
     * shown that clears it.
     */
    private static Call<?> call;

    static void handCarCode(Context context, String carCodePicPath, String carNo) {
    }


    static void handR(Context context, String reconnizePicPath, ApiBack<String> apiBack) {
    }

    static void handQ(String vehicleLicensePic, ApiBack<VehicleRecognitionModel> apiBack, int scanType) {
    }

    static void handP(String driverLicensePic, ApiBack<DriverRecognitionModel> apiBack, int scanType) {
        // Drops any request still in flight before a new upload starts, so only one request is
        // held in call at a time.
        cancel();
        uploadImage(driverLicensePic, apiBack);
    }

    static void cancel() {
        if (call != null) {
            call.cancel();
        }
        // Nulled even when no request existed, so calling cancel() twice in a row is harmless.
        call = null;
    }

    public static void uploadImage(String localPath, ApiBack<DriverRecognitionModel> apiBack) {
    }


    public static void discernDriverLicense(final String imgUrl, final ApiBack<DriverRecognitionModel> apiBack) {
    }

    private static void recognizeCar(final String imgUrl, final ApiBack<String> apiBack) {
    }

    private static String getImageFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String host = CyOnlineParams.getInstance().getConfigParam("cl_photo_server_url");
            if (TextUtils.isEmpty(host)) {
                host = BASE_IMG_URL;
            }
            return host + url;
        }
        return url;
    }


}
