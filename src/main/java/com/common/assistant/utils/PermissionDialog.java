package com.common.assistant.utils;

import android.app.Activity;

import com.business.utils.PermissionHelpDialog;

/**
 * Asks for storage or camera permission through PermissionHelpDialog, which explains the reason
 * first and answers at once when the permissions are already granted.
 */
public final class PermissionDialog {

    private PermissionDialog() {
    }

    public static void requestStorage(Activity activity, OnPermResult result) {
        PermissionHelpDialog.request(activity, "为了保存和选择图片，需要获取存储权限",
                PermissionHelpDialog.PERMISSION_STORAGE_TYPE, result);
    }

    public static void requestCamera(Activity activity, OnPermResult result) {
        PermissionHelpDialog.request(activity, "为了拍照和扫码，需要获取相机权限",
                PermissionHelpDialog.PERMISSION_CAMERA_TYPE, result);
    }
}
