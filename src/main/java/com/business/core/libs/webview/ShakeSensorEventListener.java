/*
 * Detects a shake from sensor readings and reports it once to the page through a TgWebView
 * callback. Each sample taken at least 100 ms after the last one is compared with the previous
 * reading. A large enough change vibrates the device, marks the supplied message and unregisters
 * the listener. Registering is the caller's job.
 */
package com.business.core.libs.webview;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.webkit.WebView;

public class ShakeSensorEventListener implements SensorEventListener {

    //加速度取前三位
    private float lastX;
    private float lastY;
    private float lastZ;

    //侦听两次传空之间的间隔时间
    private static final int UPTATE_INTERVAL_TIME = 100;
    private long lastUpdateTime;

    //速度到达一定程度才算作摇一摇
    private static final int SPEED_SHRESHOLD = 3000;
    //采样次数超过此值后不再侦听
    private static final int MAX_TIME = 260;


    private int times;
    private SensorManager mSensorManager;
    private CLWebViewCallbackMsg mMsg;
    private Vibrator mVibrator;
    private TgWebView mView;

    public ShakeSensorEventListener(WebView view, SensorManager sensorManager, Vibrator vibrator,
                                    CLWebViewCallbackMsg callbackMsg) {
        this.mSensorManager = sensorManager;
        this.mMsg = callbackMsg;
        this.mVibrator = vibrator;
        if (view != null && view instanceof TgWebView) {
            this.mView = (TgWebView) view;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first event's interval is the whole clock value; its
        // speed comes out tiny, and that event only stores the starting readings.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        times++;
        lastUpdateTime = currentUpdateTime;

        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];

        float sumX = currentX - lastX;
        float sumY = currentY - lastY;
        float sumZ = currentZ - lastZ;
        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        //算加速度
        double speed = (Math.sqrt(sumX * sumX + sumY * sumY + sumZ * sumZ) / timeInterval) * 10000;

        // The change vector's length is divided by the milliseconds elapsed and scaled by 10000. A
        // change of 30 over 100 ms gives 3000 and triggers; a change of 5 gives 500 and does not.
        if (speed >= SPEED_SHRESHOLD) {
            if (mVibrator != null) {
                mVibrator.vibrate(new long[]{0, 200}, -1);
            }
            mMsg.put("code", 1);
            mMsg.setResult(1);
            if (mView != null) {
                mView.callback(mMsg);
            }
            mSensorManager.unregisterListener(this);
        }
        // Accepted samples are at least 100 ms apart, so listening stops after at least about 26
        // seconds without a shake.
        if (times > MAX_TIME) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
