/*
 * Callback run by BaseAnimationDialog.dismiss; that caller passes null as the dialog.
 */
package com.business.dialog;

import android.content.DialogInterface;

/**
 * 自定义Dialog关闭
 */
public interface TgDialogCloseListener {
    void handleDialogClose(DialogInterface dialog);
}
