/*
 * Static entry points that first store a callback and permissions in the NormalOperate instance,
 * then start the request in one of several ways: launching SimpleApplyPermissionActivity or
 * SimpleApplyMultiPermissionActivity, calling NormalOperate's request methods directly, or
 * attaching PermissionReportFragment. Registration has to come first because the started component
 * reads the callback and permissions from that shared instance. Since it holds one callback per
 * kind, starting a second request of the same kind before the first reports replaces the first
 * callback.
 */
package com.business.core.libs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.business.core.libs.permission.listener.CheckMultiPermissionCallBack;
import com.business.core.libs.permission.listener.CheckPermissionCallBack;
import com.business.core.libs.permission.listener.CheckSelfPermissionCallBack;

public class PermissionHelper {

    @Deprecated
    public static void applyChainPermission(Context context, CheckPermissionCallBack l, String... permission) {
        NormalOperate.getInstance().ApplyPermissionListener(l, permission);
        // An Activity context can start the activity directly; for any other context Android
        // requires FLAG_ACTIVITY_NEW_TASK when starting an activity.
        if (context instanceof Activity)
            context.startActivity(new Intent(context, SimpleApplyPermissionActivity.class));
        else {
            Intent intent = new Intent(context, SimpleApplyPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Deprecated
    public static void applyChainPermission(Context context, String[] permissions, CheckPermissionCallBack l) {
        // Only reorders arguments; the array is passed on as the varargs parameter.
        applyChainPermission(context, l, permissions);
    }

    public static void applyPermission(Context context, CheckMultiPermissionCallBack l, String... permission) {
        NormalOperate.getInstance().ApplyPermissionListener(l, permission);
        if (context instanceof Activity)
            context.startActivity(new Intent(context, SimpleApplyMultiPermissionActivity.class));
        else {
            Intent intent = new Intent(context, SimpleApplyMultiPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same argument reordering as above, for the multi-permission callback.
     */
    public static void applyPermission(Context context, String[] permissions, CheckMultiPermissionCallBack l) {
        applyPermission(context, l, permissions);
    }

    @Deprecated
    public static void applyPermission(Context context, String permission, CheckPermissionCallBack l) {
        // The single string becomes a one-element array through varargs.
        NormalOperate.getInstance().ApplyPermissionListener(l, permission);
        if (context instanceof Activity)
            context.startActivity(new Intent(context, SimpleApplyPermissionActivity.class));
        else {
            Intent intent = new Intent(context, SimpleApplyPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void applyDrawOverLaysPermission(Context context, CheckPermissionCallBack l) {
        // The overlay permission is registered and launched exactly like an ordinary single
        // permission.
        NormalOperate.getInstance().ApplyPermissionListener(l, Manifest.permission.SYSTEM_ALERT_WINDOW);
        if (context instanceof Activity)
            context.startActivity(new Intent(context, SimpleApplyPermissionActivity.class));
        else {
            Intent intent = new Intent(context, SimpleApplyPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void applyWriteSettings(Context context, CheckPermissionCallBack l) {
        // WRITE_SETTINGS follows the same single-permission path as the overlay request.
        NormalOperate.getInstance().ApplyPermissionListener(l, Manifest.permission.WRITE_SETTINGS);
        if (context instanceof Activity)
            context.startActivity(new Intent(context, SimpleApplyPermissionActivity.class));
        else {
            Intent intent = new Intent(context, SimpleApplyPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * No activity is started; the check runs immediately through NormalOperate with the given
     * context.
     */
    public static void checkSelfPermission(Context context, String[] permissions, CheckSelfPermissionCallBack l) {
        NormalOperate.getInstance().ApplyPermissionListener(l, permissions);
        NormalOperate.getInstance().CheckPermisssion(context);
    }

    public static void applyManualMultiPermission(Activity activity, String[] permissions, CheckMultiPermissionCallBack l) {
        // For an Activity that is not a FragmentActivity nothing happens: no callback is stored
        // and it is never called.
        if (activity instanceof FragmentActivity) {
            NormalOperate.getInstance().ApplyPermissionListener(l, permissions);
            // The FragmentActivity is passed as the LifecycleOwner.
            NormalOperate.getInstance().ApplyMultiPermission((FragmentActivity) activity);
        }
    }

    /**
     * Unlike the multi variant, any Activity is accepted and the request goes straight to
     * NormalOperate.ApplyPermission.
     */
    public static void applyManualPermission(Activity activity, String permission, CheckPermissionCallBack l) {
        NormalOperate.getInstance().ApplyPermissionListener(l, permission);
        NormalOperate.getInstance().ApplyPermission(activity);
    }

    /**
     * Hosts forward their system permission results here so the shared utils can handle them.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        NormalOperate.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The injected fragment becomes the LifecycleOwner and forwards results itself, so the host
     * activity needs no result override.
     */
    public static void applySimplePermission(FragmentActivity activity, String[] permissions, CheckMultiPermissionCallBack l) {
        NormalOperate.getInstance().ApplyPermissionListener(l, permissions);
        PermissionReportFragment.injectIfNeededIn(activity);
    }
}
