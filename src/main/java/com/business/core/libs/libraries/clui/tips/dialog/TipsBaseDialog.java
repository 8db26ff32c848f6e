/*
 * Shows a small tips dialog whose content switches between a loading view with optional text and
 * an icon-plus-text result, such as success, fail, warning or network error. Show and dismiss go
 * through a Handler message queue. Callers change the views at once, and the window opens or
 * closes later, when the looper handles the message. Most result methods also queue a delayed
 * dismiss. The handler skips show and dismiss while the context is a finishing Activity, and
 * `cancel` drops every queued message.
 */
package com.business.core.libs.libraries.clui.tips.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.assistant.R;

public class TipsBaseDialog extends Dialog {

    private static final int MSG_WHAT_DISMISS = 1;
    private static final int MSG_WHAT_DISMISS_WITH_LISTENER = 2;
    private static final int MSG_WHAT_SHOW = 3;
    private static final int DELAY_TIME = 1500;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the dialog, so queued show
     * and dismiss calls run there in send order. Returning true marks every message as handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // `finishing` can only become true when the context is an Activity; for any other
            // context the guard below checks for null alone.
            boolean finishing = false;
            if (context != null) {
                if (context instanceof Activity) {
                    finishing = ((Activity) context).isFinishing();
                }
            }
            switch (msg.what) {
                case MSG_WHAT_SHOW: {
                    if (context != null && !finishing) {
                        try {
                            if (!isShowing()) {
                                show();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
                case MSG_WHAT_DISMISS: {
                    if (context != null && !finishing) {
                        try {
                            dismiss();
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
                case MSG_WHAT_DISMISS_WITH_LISTENER: {
                    if (context != null && !finishing) {
                        try {
                            TipsBaseDialog.this.dismiss();
                        } catch (Exception e) {
                        }
                        // The listener runs only when the context passes the guard, and it runs
                        // even if the dismiss above threw.
                        if (handDismissListener != null) {
                            handDismissListener.handDismiss();
                        }
                    }
                    break;
                }
            }
            return true;
        }
    });

    /**
     * Stays null until `init` runs, so any message handled before then does nothing.
     */
    private Context context;
    private View loadingView, normalView;
    private ImageView iv;
    private TextView tv, loadingTips;


    private int failIcon;//失败的图片
    private int successIcon;//成功的图片
    private OnHandDismissListener handDismissListener;//消失回调函数


    public TipsBaseDialog(Context context, int theme) {
        super(context, theme);
        // The success icon, fail icon and loading layout each fall back to the packaged default
        // when the style leaves them unset.
        TypedArray typedArray = getContext().obtainStyledAttributes(null, R.styleable.ClDialog, com.velvotec.club.R.attr.clDialogStyle, theme);
        successIcon = typedArray.getResourceId(R.styleable.ClDialog_cld_successIcon, com.velvotec.club.R.drawable.ui_tips_dialog_success_icon);
        failIcon = typedArray.getResourceId(R.styleable.ClDialog_cld_failIcon, com.velvotec.club.R.drawable.ui_tips_dialog_fail_icon);
        int loadView = typedArray.getResourceId(R.styleable.ClDialog_cld_loadingLayout, com.velvotec.club.R.layout.tgui_loading_view);
        // Must be inflated before `init()` below, because `init` inserts this view into the dialog
        // layout.
        loadingView = View.inflate(context, loadView, null);
        typedArray.recycle();
        init();
    }


    public TipsBaseDialog(Context context) {
        this(context, com.velvotec.club.R.style.clui_dialogTipsTheme);
    }

    public interface OnHandDismissListener {
        void handDismiss();
    }

    /**
     * Binds the views from the dialog layout, then places the loading view inside the loading
     * panel.
     */
    private void init() {
        setContentView(com.velvotec.club.R.layout.tgui_tips_dialog);
        normalView = findViewById(com.velvotec.club.R.id.clui_normal_layout);

        iv = (ImageView) findViewById(com.velvotec.club.R.id.clui_tips_img);
        tv = (TextView) findViewById(com.velvotec.club.R.id.clui_tips_img_text);
        loadingTips = (TextView) findViewById(com.velvotec.club.R.id.clui_loading_tips_tv);
        context = getContext();

        //添加LoadView
        ViewGroup mPanelBody = (ViewGroup) findViewById(com.velvotec.club.R.id.clui_loading_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Index 0 puts the loading view ahead of the panel's other children, such as the loading
        // tips text.
        mPanelBody.addView(loadingView, 0, layoutParams);
    }

    public void showLoadingDialog(String msg) {
        normalView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(msg)) {
            loadingTips.setVisibility(View.GONE);
        } else {
            loadingTips.setText(msg);
            loadingTips.setVisibility(View.VISIBLE);
        }
        // Drops a pending auto-dismiss left by an earlier result, so it cannot close the new
        // loading state. Queued dismiss-with-listener messages are left in place.
        handler.removeMessages(MSG_WHAT_DISMISS);
        handler.sendEmptyMessage(MSG_WHAT_SHOW);
    }

    public void showSuccess(String text) {
            showSingleDialog(text, successIcon);
    }

    /**
     * The show message is only queued, so the fail content set below is already in place when the
     * window opens. The dialog closes 1000 ms later through `delayedDismiss`.
     */
    public void showFail(String text) {
        handler.sendEmptyMessage(MSG_WHAT_SHOW);
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        iv.setImageResource(failIcon);
        tv.setText(text == null ? "" : text);
        delayedDismiss();
    }


    public void singleShowFail(String text) {
        showFail(text);
    }

    public void showNetError() {
        handler.sendEmptyMessage(MSG_WHAT_SHOW);
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        tv.setText("网络不给力");
        iv.setImageResource(failIcon);
        delayedDismiss();
    }

    public void showSingleNetError() {
        handler.sendEmptyMessage(MSG_WHAT_SHOW);
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        tv.setText("网络不给力");
        iv.setImageResource(failIcon);
        delayedDismiss();
    }

    /**
     * @param isDismiss 控制是否消失
     */
    public void showFailWithVisible(String text, boolean isDismiss) {
        if (isDismiss) {
            handler.sendEmptyMessage(MSG_WHAT_SHOW);
        }
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        iv.setImageResource(failIcon);
        tv.setText(text == null ? "" : text);
        if (isDismiss) {
            delayedDismiss();
        }
    }

    /**
     * Changes only the content and queues neither show nor dismiss, so it is seen only if the
     * dialog is already showing.
     */
    public void showSuccessWithVisible(String text) {
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        iv.setImageResource(successIcon);
        tv.setText(text == null ? "" : text);
    }

    public void showSingleDialog(String text, int resId) {
        handler.sendEmptyMessage(MSG_WHAT_SHOW);
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        tv.setText(text);
        iv.setImageResource(resId);
        delayedDismiss();
    }


    /**
     * Queues no show. After 1500 ms it dismisses and calls the listener when `isDismiss` is true;
     * otherwise it dismisses without the listener.
     */
    public void showSuccess(String text, boolean isDismiss) {
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        iv.setImageResource(successIcon);
        tv.setText(text == null ? "" : text);
        if (isDismiss) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_DISMISS_WITH_LISTENER, DELAY_TIME);
        }else{
            handler.sendEmptyMessageDelayed(MSG_WHAT_DISMISS, DELAY_TIME);
        }
    }


    /**
     * Uses the fail icon. Like `showSuccess(String, boolean)`, it picks the listener or plain
     * dismiss after 1500 ms.
     */
    public void showWarning(String text, boolean isDismiss) {
        handler.sendEmptyMessage(MSG_WHAT_SHOW);
        loadingView.setVisibility(View.GONE);
        loadingTips.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        iv.setImageResource(failIcon);
        tv.setText(text == null ? "" : text);
        if (isDismiss) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_DISMISS_WITH_LISTENER, DELAY_TIME);
        }else{
            handler.sendEmptyMessageDelayed(MSG_WHAT_DISMISS, DELAY_TIME);
        }
    }

    /**
     * Waits 1000 ms, shorter than the 1500 ms DELAY_TIME used by the methods that take
     * `isDismiss`.
     */
    public void delayedDismiss() {
        handler.sendEmptyMessageDelayed(MSG_WHAT_DISMISS, 1000);
    }



    public void setHandDismissListener(OnHandDismissListener handDismissListener) {
        this.handDismissListener = handDismissListener;
    }

    @Override
    public void cancel() {
        // Clears all queued show and dismiss messages first, so a pending show cannot reopen the
        // dialog after cancel. Plain `dismiss` leaves the queue untouched.
        handler.removeCallbacksAndMessages(null);
        try {
           super.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from the base dismiss is discarded.
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
