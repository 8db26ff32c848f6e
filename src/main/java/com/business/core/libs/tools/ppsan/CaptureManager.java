/*
 * An activity calls these in step with its own life cycle: initializeFromIntent at creation,
 * onResume and onPause as it shows and hides, onSaveInstanceState before recreation and onDestroy
 * at the end. The orientation lock is chosen once from the current display and carried through the
 * saved state, so a recreated activity keeps the same lock. onDestroy marks the manager finished,
 * so later resumes do nothing.
 */
package com.business.core.libs.tools.ppsan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Ties a CompoundBarcodeView to its activity's life cycle: keeps the screen on, keeps the
 * orientation locked across recreation, asks for the camera permission and starts and stops
 * the camera with the activity.
 */
public class CaptureManager {
    private static final String SAVED_ORIENTATION_LOCK = "SAVED_ORIENTATION_LOCK";
    private static final int CAMERA_PERMISSION_REQUEST = 0x2501;

    private final Activity activity;
    private final CompoundBarcodeView barcodeView;
    /**
     * UNSPECIFIED means no lock has been chosen yet.
     */
    private int orientationLock = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean destroyed;
    private boolean askedPermission;

    public CaptureManager(Activity activity, CompoundBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState != null) {
            orientationLock = savedInstanceState.getInt(SAVED_ORIENTATION_LOCK, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Example: a first start in portrait at ROTATION_0 locks PORTRAIT; after recreation the
        // saved value is used even if the device turned meanwhile.
        if (orientationLock == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            orientationLock = currentOrientationLock();
        }
        activity.setRequestedOrientation(orientationLock);
    }

    public void decodeContinuous(BarcodeCallback callback) {
        barcodeView.decodeContinuous(callback);
    }

    public void onResume() {
        if (destroyed) {
            return;
        }
        // Permission is asked at most once per manager, and the result is not handled here, so the
        // camera starts on a later onResume that finds it granted. After a refusal nothing is
        // asked again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        } else if (!askedPermission) {
            askedPermission = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    public void onPause() {
        barcodeView.pause();
    }

    public void onDestroy() {
        destroyed = true;
        barcodeView.pause();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVED_ORIENTATION_LOCK, orientationLock);
    }

    private int currentOrientationLock() {
        // In landscape, rotations 0 and 90 count as normal landscape and 180 and 270 as reversed;
        // in portrait, 0 and 270 count as normal. Example: landscape at ROTATION_270 gives
        // REVERSE_LANDSCAPE.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (activity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }
}
