package com.business.core.libs.permission;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Window-less helper screen that requests the single permission NormalOperate holds, reports
 * the result to its listener and closes.
 */
public class SimpleApplyPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the request is already running; only its result is awaited.
        if (savedInstanceState == null) {
            NormalOperate.getInstance().ApplyPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExtraPermissionUtils.REQUEST_SETTINGS) {
            new ExtraPermissionUtils().onSettingsResult(this);
        }
    }
}
