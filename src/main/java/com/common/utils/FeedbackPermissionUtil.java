/*
 * Wraps Android runtime-permission checks and requests for activities and fragments. The check
 * methods ask ContextCompat about each permission. The request methods hand the array to
 * ActivityCompat or Fragment.requestPermissions. The checkAndRequest variants build the
 * unauthorized list first and request only when something is missing. Each entry point logs and
 * returns early on an empty permission array.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.common.bis.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查权限的工具类
 */
public class FeedbackPermissionUtil
{

    /**
     * 权限是不是都已获取？
     *
     * @param permissions 权限列表
     * @return true - 都获取了所有所需权限；false - 没有获取权限
     */
    public static boolean checkPermissions(Context context, String... permissions)
    {
        // An empty array counts as not granted, so callers get false rather than a vacuous true.
        if(permissions.length <= 0) {
            L.e("WTF! no permission?");
            return false;
        }
        for(String permission : permissions) {
            // Stops at the first denied permission; later ones are neither checked nor logged.
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                L.w("no permission: " + permission);
                return false;
            }
        }

        return true;
    }

    /**
     * 返回未授权的权限列表
     *
     * @param context     - 上下文
     * @param permissions - 权限列表
     */
    public static List<String> checkAndGetUnauthorizedPermissions(Context context, String... permissions)
    {
        if(permissions.length <= 0) {
            L.e("WTF! no permission?");
            // null signals an empty request, while an empty list means everything is granted;
            // callers must tell the two apart.
            return null;
        }

        List<String> list = new ArrayList<>();

        for(String permission : permissions) {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        return list;
    }

    public static void requestPermissions(Activity target, int requestCode, String... permissions)
    {
        if(permissions.length <= 0) {
            L.e("WTF! no permission?");
            return;
        }
        ActivityCompat.requestPermissions(target, permissions, requestCode);
    }

    public static void requestPermissions(Fragment target, int requestCode, String... permissions)
    {
        if(permissions.length <= 0) {
            L.e("WTF! no permission?");
            return;
        }
        target.requestPermissions(permissions, requestCode);
    }

    public static void checkAndRequestPermissions(Activity target, int requestCode, String... permissions)
    {
        List<String> list = checkAndGetUnauthorizedPermissions(target, permissions);
        if(list != null && !list.isEmpty()) {
            // When any permission is missing, the whole original array is requested, including
            // ones already granted; the outcome is delivered to the caller's permission-result
            // callback under requestCode.
            requestPermissions(target, requestCode, permissions);
        }
    }

    public static void checkAndRequestPermissions(Fragment target, int requestCode, String... permissions)
    {
        List<String> list = checkAndGetUnauthorizedPermissions(target.getContext(), permissions);
        if(list != null && !list.isEmpty()) {
            requestPermissions(target, requestCode, permissions);
        }
    }

}
