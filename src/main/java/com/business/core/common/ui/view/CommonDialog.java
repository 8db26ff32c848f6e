package com.business.core.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple title/content confirm dialog with an OK and an optional cancel button, on top of
 * AlertDialog. Set the texts and listeners, then call showDialog().
 */
public class CommonDialog {

    private final Context mContext;
    private AlertDialog mDialog;
    private String mTitle;
    private String mContent;
    private String mOkText = "确定";
    private String mCancelText = "取消";
    private boolean mSureOnly;
    private DialogInterface.OnClickListener mOkListener;
    private DialogInterface.OnClickListener mCancelListener;

    public CommonDialog(Context context) {
        mContext = context;
    }

    /**
     * Builds and shows a dialog in one call; the OK click goes to okListener, cancel just closes.
     */
    public static CommonDialog showCommonDialogNameButton(Context context, String content,
                                                          DialogInterface.OnClickListener okListener,
                                                          String okText, String cancelText,
                                                          String title, boolean sureOnly) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setOkText(okText);
        dialog.setCancelText(cancelText);
        dialog.isSureOnly(sureOnly);
        dialog.setOnOKClickListener(okListener);
        dialog.showDialog();
        return dialog;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setOkText(String text) {
        mOkText = text;
    }

    public void setCancelText(String text) {
        mCancelText = text;
    }

    /**
     * True hides the cancel button.
     */
    public void isSureOnly(boolean sureOnly) {
        mSureOnly = sureOnly;
    }

    public void setOnOKClickListener(DialogInterface.OnClickListener listener) {
        mOkListener = listener;
    }

    public void setOnCancelClickListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
    }

    /**
     * Shows the dialog; nothing happens when the context is a finishing activity. A button
     * without a listener just closes the dialog.
     */
    public void showDialog() {
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(mContent)
                .setCancelable(false)
                .setPositiveButton(mOkText, mOkListener);
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!mSureOnly) {
            builder.setNegativeButton(mCancelText, mCancelListener);
        }
        mDialog = builder.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
