/*
 * Sorts permission checks and requests for the permissions NormalOperate holds into granted,
 * denied with a chance to ask again, and denied for good, then reports them to NormalOperate.
 * Single requests go through ApplyPermission and come back via onRequestPermissionsResult or, for
 * overlay and write-settings, onSettingsResult. Multi requests go through ApplyMultiPermission and
 * end with multiEnd. The request codes tie each result back to its path. Every path that runs on a
 * helper activity ends in finishHelper.
 */
package com.business.core.libs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.business.core.libs.permission.model.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the actual checks and requests for NormalOperate, using the permissions and listeners it
 * holds, and sorts the results into granted, denied (may ask again) and denied for good.
 * Overlay and write-settings permissions go through their system settings screens.
 */
public class ExtraPermissionUtils {
    /**
     * Result codes that pick the reporting path; REQUEST_SETTINGS is also matched by
     * SimpleApplyPermissionActivity.onActivityResult to call onSettingsResult.
     */
    static final int REQUEST_SINGLE = 0x1201;
    static final int REQUEST_MULTI = 0x1202;
    static final int REQUEST_SETTINGS = 0x1203;

    /**
     * Reports all permissions as granted, or the ones still missing as needing a request.
     */
    public void checkPermisssion(Context context) {
        // With no permissions held, nothing is reported.
        String[] permissions = NormalOperate.getInstance().getPermission();
        if (permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        // When all are held, the full array is reported; otherwise only the missing ones are
        // passed on, so for A held and B missing the request is for B alone.
        if (missing.isEmpty()) {
            NormalOperate.getInstance().checkSelfGranted(permissions);
        } else {
            NormalOperate.getInstance().checkSelfShouldRequest(missing.toArray(new String[0]));
        }
    }

    /**
     * Requests the single pending permission from the activity; an already granted one is reported
     * at once and the helper activity closed.
     */
    public void ApplyPermission(Activity activity) {
        String[] permissions = NormalOperate.getInstance().getPermission();
        if (permissions == null || permissions.length == 0) {
            finishHelper(activity);
            return;
        }
        // Only the first held permission is handled; any others in the array are ignored on this
        // path.
        String permission = permissions[0];
        if (isGranted(activity, permission)) {
            NormalOperate.getInstance().granted(new Permission(permission, true));
            finishHelper(activity);
            return;
        }
        // Overlay and write-settings can't be asked for with requestPermissions, so the app's own
        // page of the matching settings screen is opened instead.
        if (isSettingsPermission(permission)) {
            Intent intent = new Intent(Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivityForResult(intent, REQUEST_SETTINGS);
            } catch (Exception e) {
                NormalOperate.getInstance().deniedNeverShow(new Permission(permission, false));
                finishHelper(activity);
            }
            return;
        }
        // The answer comes back through onRequestPermissionsResult with REQUEST_SINGLE.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_SINGLE);
    }

    /**
     * Called by the helper activity when it returns from a settings screen.
     */
    void onSettingsResult(Activity activity) {
        // The result code is not used; the grant is read again after return, and anything short of
        // granted counts as denied for good.
        String[] permissions = NormalOperate.getInstance().getPermission();
        if (permissions != null && permissions.length > 0) {
            String permission = permissions[0];
            if (isGranted(activity, permission)) {
                NormalOperate.getInstance().granted(new Permission(permission, true));
            } else {
                NormalOperate.getInstance().deniedNeverShow(new Permission(permission, false));
            }
        }
        finishHelper(activity);
    }

    /**
     * Requests the pending permissions that are still missing, through the activity or fragment
     * given; when none is missing all are reported granted at once.
     */
    public void ApplyMultiPermission(LifecycleOwner lifecycleOwner) {
        String[] permissions = NormalOperate.getInstance().getPermission();
        // The context comes from the fragment or from an owner that is itself a Context; any other
        // owner leaves it null and nothing happens.
        Context context = lifecycleOwner instanceof Fragment ? ((Fragment) lifecycleOwner).getContext()
                : lifecycleOwner instanceof Context ? (Context) lifecycleOwner : null;
        if (permissions == null || context == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        List<Permission> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(new Permission(permission, true));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            NormalOperate.getInstance().multiGranted(granted);
            NormalOperate.getInstance().multiEnd();
            // Only an activity owner is finished here; a fragment's host stays open.
            if (lifecycleOwner instanceof Activity) {
                finishHelper((Activity) lifecycleOwner);
            }
            return;
        }
        String[] request = missing.toArray(new String[0]);
        // A fragment's request delivers its result to the fragment's own callback, while the
        // activity path reaches onRequestPermissionsResult below.
        if (lifecycleOwner instanceof Fragment) {
            ((Fragment) lifecycleOwner).requestPermissions(request, REQUEST_MULTI);
        } else if (lifecycleOwner instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) lifecycleOwner, request, REQUEST_MULTI);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays close the helper without reporting anything.
        if (permissions == null || grantResults == null) {
            finishHelper(activity);
            return;
        }
        List<Permission> granted = new ArrayList<>();
        List<Permission> deniedJustShow = new ArrayList<>();
        List<Permission> deniedNeverShow = new ArrayList<>();
        // The loop stops at the shorter array, so a mismatched result can't index past either.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String name = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(name, true));
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                deniedJustShow.add(new Permission(name, false, true));
            } else {
                deniedNeverShow.add(new Permission(name, false, false));
            }
        }
        // Single results are reported one by one to each matching listener call.
        if (requestCode == REQUEST_SINGLE) {
            for (Permission p : granted) {
                NormalOperate.getInstance().granted(p);
            }
            for (Permission p : deniedJustShow) {
                NormalOperate.getInstance().deniedJustShow(p);
            }
            for (Permission p : deniedNeverShow) {
                NormalOperate.getInstance().deniedNeverShow(p);
            }
        } else if (requestCode == REQUEST_MULTI) {
            // Permissions granted before the request are reported with the new grants.
            String[] all = NormalOperate.getInstance().getPermission();
            // Example: held A, B, C, with A granted earlier so only B and C were asked; B granted
            // and C denied with rationale gives multiGranted [B, A], multiDeniedJustShow [C], then
            // multiEnd.
            if (all != null) {
                for (String name : all) {
                    boolean asked = false;
                    for (String p : permissions) {
                        if (p.equals(name)) {
                            asked = true;
                            break;
                        }
                    }
                    if (!asked && isGranted(activity, name)) {
                        granted.add(new Permission(name, true));
                    }
                }
            }
            // Empty lists are not reported, but multiEnd always follows on this path.
            if (!granted.isEmpty()) {
                NormalOperate.getInstance().multiGranted(granted);
            }
            if (!deniedJustShow.isEmpty()) {
                NormalOperate.getInstance().multiDeniedJustShow(deniedJustShow);
            }
            if (!deniedNeverShow.isEmpty()) {
                NormalOperate.getInstance().multiDeniedNeverShow(deniedNeverShow);
            }
            NormalOperate.getInstance().multiEnd();
        }
        // The helper closes for any request code, including one neither path handles.
        finishHelper(activity);
    }

    private static boolean isSettingsPermission(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) || Manifest.permission.WRITE_SETTINGS.equals(permission);
    }

    private static boolean isGranted(Context context, String permission) {
        // From API 23 on, overlay and write-settings are granted in system settings, so their own
        // checks replace checkSelfPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                return Settings.canDrawOverlays(context);
            }
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                return Settings.System.canWrite(context);
            }
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the transparent helper activities are closed; a caller's own activity stays.
     */
    private static void finishHelper(Activity activity) {
        if (activity instanceof SimpleApplyPermissionActivity || activity instanceof SimpleApplyMultiPermissionActivity) {
            activity.finish();
        }
    }
}
