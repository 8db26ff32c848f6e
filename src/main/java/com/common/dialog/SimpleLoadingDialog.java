package com.common.dialog;

import android.content.Context;

import com.common.assistant.CommonLoadingDialog;

/**
 * Plain loading dialog (spinner, no text) that the user cannot dismiss by tapping outside.
 */
public class SimpleLoadingDialog extends CommonLoadingDialog {

    public SimpleLoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
