/*
 * Dialog in dialogUpdateTheme that shows widget_dialog_share_new pinned to the bottom centre of
 * the screen at full width.
 */
package com.common.bis.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvotec.club.R;

public class ShareDialog extends Dialog {
    private View mCancel;

    public ShareDialog(Context context) {
        super(context, R.style.dialogUpdateTheme);
        init();
    }

    private void init() {
        setContentView(R.layout.widget_dialog_share_new);
        Window window = getWindow();
        // The attributes are read after setContentView, set to full width and written back with
        // setAttributes so the window applies the new width.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
