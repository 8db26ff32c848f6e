/*
 * Wraps the AMap location client in a single shared instance that takes one high-accuracy location
 * fix and hands it to registered callbacks. startLocation checks coarse and fine location
 * permission. If both are granted it goes straight to realStarLocation; otherwise it shows an
 * explanation dialog, then a runtime permission request, and on denial a dialog that opens the
 * system location settings. gdLocationListener receives each result, notifies the callbacks of
 * success or failure, then calls stopLocation, which destroys the client. The callback list is
 * emptied after every notification, so callers must register again for each fix; mLock guards that
 * list and the start and stop paths.
 */
package com.common.bis.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.business.app.CyApplication;
import com.business.core.common.ui.view.CommonDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class CLMLocationManager {

    /**
     * Set to CyApplication.instance() by instance(). Used for the permission checks and for
     * LocationManager lookups.
     */
    private Context mContext;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created lazily in realStarLocation and destroyed and nulled in stopLocation, so every fix
     * after a stop builds a fresh client.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private static CLMLocationManager locationUtils;
    /**
     * Counts listener calls since the last stopLocation, which resets it to 0.
     */
    private int locationTimes;
    private int baiduLocationTimes;
    /**
     * Static lock shared by start, stop, registration and notification.
     */
    private static final Object mLock = new Object();

    public static final int LOC_SUCCESS = 1;
    public static final int LOC_LOADING = 2;
    public static final int LOC_FAIL = 3;
    public static final int LOC_STOP = 4;
    /**
     * Starts at 0, which matches none of the constants. realStarLocation sets LOADING, a good fix
     * sets SUCCESS and notifyLocationFail sets FAIL. stopLocation turns only LOADING into STOP, so
     * SUCCESS or FAIL stays readable after teardown.
     */
    public int status = 0;

    /**
     * One-shot listeners, cleared after each success or failure notification.
     */
    private final List<ILocationCallback> callbacksList;

    private CLMLocationManager(Context context) {
        mContext = context;
        callbacksList = new ArrayList<>();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static CLMLocationManager instance() {
        if (locationUtils == null) {
            locationUtils = new CLMLocationManager(CyApplication.instance());
        }
        return locationUtils;
    }

    /*检查权限有没有再开始定位。*/
    public void startLocation() {
        // Any exception from the permission check or the dialogs is printed and swallowed, so
        // startLocation itself does not throw.
        synchronized (mLock) {
            try {
                if (isPermissionsGranted()) {
                    realStarLocation();
                } else {
                    showDialogFirst();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isPermissionsGranted() {
        // Both permissions are required; if either is missing the rationale dialog is shown.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void showDialogFirst() {
        CommonDialog.showCommonDialogNameButton(CyApplication.instance().getCustomActivity(),
                "开启访问设备、存储、定位服务才可为您提供获取附近学员询价、语音播报线路、缓存图文信息的服务", (dialog, which) -> {
                    dialog.dismiss();
                    // Only the positive button is wired here: it dismisses the rationale and then
                    // asks for the runtime permissions.
                    requestPermission();
                }, "好", "不允许", "温馨提示", false);
    }

    private void requestPermission() {
        AndPermission.with(CyApplication.instance().getCustomActivity())
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(permissions -> {
                    //定位
                    realStarLocation();
                })
                .onDenied(permissions -> {
                    // A non-empty denied list leads to the settings dialog; a null or empty list
                    // still attempts to start location.
                    if (permissions != null && permissions.size() > 0) {
                        showDialogSetLocationService();
                    } else {
                        realStarLocation();
                    }
                }).start();
    }

    public void showDialogSetLocationService() {
        try
        {
            // Built on the current activity. The negative button does nothing beyond the dialog's
            // default dismissal, and the positive button opens the system location source
            // settings.
            AlertDialog.Builder builder = new AlertDialog.Builder(CyApplication.instance().getCustomActivity());
            //当点取消按钮时不能让对话框消失
            builder.setCancelable(false);
            builder.setTitle("请允许获取定位服务");
            builder.setMessage("由于无法获取定位服务，不能正常运行，请开启定位服务后再使用");
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    CyApplication.instance().getCustomActivity().startActivityForResult(intent, 1315);
                }
            });
            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void realStarLocation() {
        LogUtils.d("startLocation...");
        // A call made while a fix is loading does nothing, so repeated starts do not restart the
        // client. Callbacks added in the meantime still receive the pending result.
        if (status != LOC_LOADING) {

            status = LOC_LOADING;

            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(CyApplication.instance());
            }
            //设置定位监听
            mLocationClient.setLocationListener(gdLocationListener);
            //设置定位模式
            mLocationOption = new AMapLocationClientOption();
            // Set high-precision positioning mode
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否需要显示地址信息
            mLocationOption.setNeedAddress(true);
            // Single-fix mode. Whatever the mode, the listener stops the client after the first
            // non-null result.
            mLocationOption.setOnceLocation(true);
            //设置是否开启Wifi触发
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        synchronized (mLock) {
            LogUtils.d("stopLocation...");
            // Only LOADING becomes STOP, so a SUCCESS or FAIL set by the listener just before this
            // call survives.
            if (status == LOC_LOADING) {
                status = LOC_STOP;
            }
            locationTimes = 0;
            if (this.mLocationClient != null) {
                try {
                    this.mLocationClient.unRegisterLocationListener(gdLocationListener);
                    this.mLocationClient.stopLocation();
                    this.mLocationClient.onDestroy();
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
            // Nulled even if teardown threw, so the next start builds a new client.
            this.mLocationClient = null;
        }
    }

    private final AMapLocationListener gdLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            LogUtils.d("onLocationChanged b: code " + (amapLocation == null ? "" : amapLocation.getErrorCode()));
            locationTimes++;
            // Every non-null result already stops the client and resets the counter, so only null
            // results build up. Six null calls return quietly; the seventh reports failure and
            // stops.
            if (locationTimes >= 7) {
                notifyLocationFail();
                stopLocation();
            }

            if (amapLocation == null) {
                return;
            }
            int errorCode = amapLocation.getErrorCode();
            if (errorCode == 0) {
                // Set before validation. If notifyLocation rejects the fix, notifyLocationFail
                // changes the status to FAIL.
                status = LOC_SUCCESS;
                notifyLocation(amapLocation);
                stopLocation();
            } else {
                notifyLocationFail();
                stopLocation();
            }
        }
    };

    public void saveGeoSession(AMapLocation location) {

    }

    /**
     * Each registered callback gets at most one of these calls per fix and is then dropped from
     * the list.
     */
    public interface ILocationCallback {
        void location(AMapLocation location);

        void fail();
    }

    //register listener，when location refresh, need notifyLocation and notifyLocationFail
    public void addILocationCallback(ILocationCallback callback) {
        synchronized (mLock) {
            // A null callback, or one already in the list by equals, is ignored.
            if (callback != null && !callbacksList.contains(callback)) {
                callbacksList.add(callback);
            }
        }
    }

    public void removeILocationCallback(ILocationCallback callback) {
        synchronized (mLock) {
            if (callback != null) {
                callbacksList.remove(callback);
            }
        }
    }

    private void notifyLocation(AMapLocation location) {
        // A fix counts as failed when it is null, has latitude or longitude exactly 0, or has both
        // city and district empty. For example, latitude 0 with longitude 120 is reported through
        // fail().
        if (location == null
                || location.getLatitude() == 0 || location.getLongitude() == 0
                || (TextUtils.isEmpty(location.getCity()) && TextUtils.isEmpty(location.getDistrict()))) {
            notifyLocationFail();
            return;
        }
        synchronized (mLock) {
            LogUtils.d("notifyLocation...");
            // Callbacks run while the lock is held, which is reentrant. The loop rereads size, so
            // a callback added from inside a callback on the same thread is also called in this
            // pass before the clear.
            for (int i = 0; i < callbacksList.size(); i++) {
                callbacksList.get(i).location(location);
            }
            //回调结束，清除
            callbacksList.clear();
        }
    }

    private void notifyLocationFail() {
        synchronized (mLock) {
            LogUtils.d("notifyLocationFail...");
            // Also reached from the success path when validation fails.
            status = LOC_FAIL;
            for (int i = 0; i < callbacksList.size(); i++) {
                callbacksList.get(i).fail();
            }
            callbacksList.clear();
        }
    }

    /**
     * True if either the GPS or the network provider is enabled. This does not depend on the app's
     * permissions.
     */
    public boolean isOPen() {
        if (mContext == null) return false;
        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    public boolean isLocationOPen(String providerName) {
        if (mContext == null) return false;
        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(providerName);
    }

    public void destroy() {
        // Pending callbacks are dropped without a fail() call. The client is then torn down, and
        // the instance can start again later.
        callbacksList.clear();
        stopLocation();
    }

    public boolean isLocationSuccess() {
        // True only after the last fix passed validation, until the next start sets LOADING.
        return status == LOC_SUCCESS;
    }
}
