/*
 * Shows a bottom-anchored, full-width picker of payment channels and reports the choice, or a
 * cancel, to a PaywaySelectListener. The price, the channel flags and the listener must be set
 * before the first show, since onCreate applies them once in initView. Choosing a channel switches
 * to the loading view, and showMainView brings the list back. Outside loading, the back key
 * cancels at once; during loading it needs two presses within two seconds. The listener is called
 * without a null check, so it must be set before any click or back press.
 */
package com.business.core.libs.tools.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.business.core.libs.tools.pay.listener.PaywaySelectListener;
import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.velvotec.club.R;

/**
 * 支付方式选择弹出对话框
 */
public class SelectViewDialog extends Dialog implements View.OnClickListener {
    private PaywaySelectListener selectListener;
    private String price;
    private boolean alipayShowEnable;
    private boolean wechatShowEnable;
    private boolean baiduShowEnable;
    private boolean ywtEhowEnable;

    /**
     * Set by showLoading and cleared by showMainView; it decides how onBackPressed behaves.
     */
    private boolean isShowLoading;

    private Context context;
    /**
     * Milliseconds of the last back press that showed the toast; the initial 0 makes the first
     * press always show it.
     */
    private long exitTime = 0;


    public SelectViewDialog(Context context) {
        super(context);
        // Application context, used only for the cancel-confirmation toast.
        this.context = context.getApplicationContext();
    }

    public SelectViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context.getApplicationContext();
    }

    protected SelectViewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgpay_view_payway_select);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        // No showLoading call here, so the dialog opens with whatever visibility the layout gives
        // the main view and the progress bar.
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.clpay_payway_describe)).setText("¥ " + price);
        LinearLayout aliLay = (LinearLayout) findViewById(R.id.clpay_payway_select_alipay);
        LinearLayout wehLay = (LinearLayout) findViewById(R.id.clpay_payway_select_wechat);
        LinearLayout baiduLay = (LinearLayout) findViewById(R.id.clpay_payway_select_baidu);
        LinearLayout ywtLay = (LinearLayout) findViewById(R.id.clpay_payway_select_ywt);
        Button cancelBtn = (Button) findViewById(R.id.clpay_payway_select_cancel);

        aliLay.setOnClickListener(this);
        wehLay.setOnClickListener(this);
        baiduLay.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        ywtLay.setOnClickListener(this);

        // Each row whose flag is false is removed from the layout.
        if (!alipayShowEnable)
            aliLay.setVisibility(View.GONE);
        if (!wechatShowEnable)
            wehLay.setVisibility(View.GONE);
        if (!baiduShowEnable)
            baiduLay.setVisibility(View.GONE);
        if (!ywtEhowEnable)
            ywtLay.setVisibility(View.GONE);

        // The no-channel tip depends only on the Alipay, WeChat and Baidu flags; the ywt flag does
        // not affect it.
        if (!alipayShowEnable && !wechatShowEnable && !baiduShowEnable)
            findViewById(R.id.clpay_payway_select_noway_tips).setVisibility(View.VISIBLE);
    }

    public void setSelectListener(PaywaySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPrice(String price) {
        // Null or empty input becomes "0"; otherwise the value is trimmed before initView prints
        // it after the ¥ sign.
        if (!TextUtils.isEmpty(price))
            this.price = price.trim();
        else
            this.price = "0";
    }

    public void setAlipayShowEnable(boolean alipayShowEnable) {
        this.alipayShowEnable = alipayShowEnable;
    }

    public void setWechatShowEnable(boolean wechatShowEnable) {
        this.wechatShowEnable = wechatShowEnable;
    }
    public void setBaiduShowEnable(boolean baiduShowEnable) {
        this.baiduShowEnable = baiduShowEnable;
    }
    public void setYwtEnable(boolean ywtEhowEnable) {
        this.ywtEhowEnable = ywtEhowEnable;
    }


    /** 显示等待对话框 */
    public void showLoading() {
        // INVISIBLE keeps the main layout's space, so the wrapped window does not shrink while
        // loading.
        this.findViewById(R.id.clpay_payway_main_layout).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.clpay_loading_progressBar).setVisibility(View.VISIBLE);
        isShowLoading = true;
    }

    /** 返回并显示主界面 */
    public void showMainView() {
        this.findViewById(R.id.clpay_payway_main_layout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.clpay_loading_progressBar).setVisibility(View.INVISIBLE);
        isShowLoading = false;
    }

    @Override
    public void onClick(View v) {
        // Each channel row reports its PayChannel and then hides the list behind the progress bar
        // until the caller calls showMainView.
        if (v.getId() == R.id.clpay_payway_select_alipay) {
            selectListener.hadSelected(PayChannel.ALIPAY);
            showLoading();
            return;
        }

        if (v.getId() == R.id.clpay_payway_select_wechat) {
            selectListener.hadSelected(PayChannel.WECHAT);
            showLoading();
            return;
        }
        if (v.getId() == R.id.clpay_payway_select_baidu) {
            selectListener.hadSelected(PayChannel.BAIDU);
            showLoading();
            return;
        }
        if (v.getId() == R.id.clpay_payway_select_ywt) {
            selectListener.hadSelected(PayChannel.YWT);
            showLoading();
            return;
        }

        // Cancel notifies the listener first and then closes the dialog, the same order
        // dismissView uses.
        if (v.getId() == R.id.clpay_payway_select_cancel) {
            selectListener.hadCancel();
            dismiss();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowLoading) {
            exitBy2Click();
        } else {
            dismissView();
        }
    }

    /**
     * 两秒内点两次退出支付层
     */
    private void exitBy2Click() {
        // Example: a press at t shows the toast and records t. A press at t+1500 ms cancels, while
        // one at t+2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(context, "是否取消支付？", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            dismissView();
        }
    }

    private void dismissView() {
        selectListener.hadCancel();
        dismiss();
    }
}
