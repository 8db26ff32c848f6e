/*
 * Lets subclasses request runtime permissions and get one grouped answer. requestPermission asks
 * only for the permissions that are not yet granted and calls onGranted at once if none are
 * missing; otherwise it keeps the listener in mPermissionListener until onRequestPermissionsResult
 * sorts the refused ones. showPermissionDialog and openAppSettings give the user a way to grant a
 * refused permission by hand.
 */
package com.common.assistant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.business.model.event.IActivityEventCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Root activity (with event reporting from IActivityEventCall) that asks for runtime permissions
 * and reports the outcome to a PermissionListener.
 */
public class BasePermissionActivity extends IActivityEventCall {
    /**
     * Results that carry any other request code are only passed to super.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x7A01;

    /**
     * Listener of the pending request. It is cleared when its result arrives or the activity is
     * destroyed, and it is replaced if a new request starts before then.
     */
    private PermissionListener mPermissionListener;

    /**
     * Result of requestPermission: onGranted when all are granted; otherwise the refused ones go to
     * onShouldShowRationale (may be asked again) or onDenied (refused for good, "don't ask again").
     */
    public interface PermissionListener {
        void onGranted();

        void onShouldShowRationale(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    public void requestPermission(String[] permissions, PermissionListener listener) {
        // Example: asking for camera and storage when storage is already granted sends only camera
        // to the system.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // The field is read and cleared before use, so the listener is called only once for this
        // result.
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        if (listener == null) {
            return;
        }
        List<String> rationale = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A permission with no matching grant entry counts as refused. The rationale check splits
        // the refusals: true means the user may still be asked, and false is treated as refused
        // for good.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                rationale.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty result (request interrupted) counts as not granted.
        if (permissions.length == 0) {
            listener.onShouldShowRationale(rationale);
        } else if (rationale.isEmpty() && denied.isEmpty()) {
            listener.onGranted();
        } else if (!denied.isEmpty()) {
            // When both kinds occur, onDenied is called and the rationale list is not reported.
            listener.onDenied(denied);
        } else {
            listener.onShouldShowRationale(rationale);
        }
    }

    /**
     * Tells the user that the named permission (e.g. "存储") is off and offers the app's system
     * settings page.
     */
    public void showPermissionDialog(String permissionName, DialogInterface.OnClickListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("需要" + permissionName + "权限才能继续，请在设置中开启")
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings())
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    protected void openAppSettings() {
        try {
            // The app-details page of this package is tried first; if starting it throws, the
            // general settings screen opens instead.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the listener means a result that arrives late calls nothing on a destroyed
        // screen.
        mPermissionListener = null;
        super.onDestroy();
    }
}
