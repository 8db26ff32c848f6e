package com.common.bis.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Entry point for the app's plain alert dialogs.
 */
public class DialogBuilderUtils {

    public static AlertDialog.Builder build(Context context) {
        return new AlertDialog.Builder(context);
    }
}
