package com.common.widget;

import android.content.Context;

import com.common.assistant.CommonLoadingDialog;

/**
 * Loading dialog with a message line (setTitle), e.g. "正在上传中...".
 */
public class LoadingDialog extends CommonLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
