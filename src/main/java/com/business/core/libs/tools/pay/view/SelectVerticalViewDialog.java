/*
 * Shows a bottom-anchored, full-width picker of payment channels, with an optional wallet balance
 * row and refund row, and reports the user's choice to a PaywaySelectVerticalListener. The price,
 * the channel flags and the listener must be set before the dialog is first shown, because
 * onCreate reads them once through initView. setWalletData and getBalanceMoney use the views found
 * there, so they belong after show. The dialog opens in its loading state and stays there until
 * showMainView is called. Choosing a channel reports it and returns to loading, while cancel, the
 * back key, the balance row and the refund confirmation also go through the listener.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.business.core.libs.tools.pay.listener.PaywaySelectVerticalListener;
import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.core.libs.tools.pay.utils.CLPayLog;
import com.velvotec.club.R;

import java.text.DecimalFormat;

/**
 * 支付方式选择弹出对话框竖版
 */
public class SelectVerticalViewDialog extends Dialog implements View.OnClickListener {
    private PaywaySelectVerticalListener selectListener;
    private String price;
    private boolean alipayShowEnable;
    private boolean wechatShowEnable;
    private boolean baiduShowEnable;
    private boolean upmpShowEnable;
    private boolean ywtEhowEnable;

    /**
     * Set by showLoading and cleared by showMainView; onBackPressed uses it to choose between the
     * two-press exit and an immediate cancel.
     */
    private boolean isShowLoading;

    private Context context;
    /**
     * Time in milliseconds of the last back press that showed the confirmation toast; its initial
     * 0 makes the first press always show the toast.
     */
    private long exitTime = 0;
    private TextView tvRefund;
    private TextView tvBalance;
    private CheckBox cbBalance;
    private View walletDivider;
    private LinearLayout llShoulPay;
    private TextView tvShouldPay;
    private LinearLayout llBalance;
    //余额
    private String balance;
    //退款
    private String refund;

    public SelectVerticalViewDialog(Context context) {
        super(context);
        // Kept as the application context; it is used only for the toast in exitBy2Click.
        this.context = context.getApplicationContext();
    }

    public SelectVerticalViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context.getApplicationContext();
    }

    protected SelectVerticalViewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgpay_view_payway_vertical_select);

        Window dialogWindow = this.getWindow();
        // The window spans the screen width, wraps to its content height and sits on the bottom
        // edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        // The dialog starts in the loading state, so the channel list stays hidden until the
        // caller invokes showMainView.
        showLoading();
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.clpay_payway_describe)).setText("¥ " + price);
        LinearLayout aliLay = (LinearLayout) findViewById(R.id.clpay_payway_select_alipay);
        LinearLayout wehLay = (LinearLayout) findViewById(R.id.clpay_payway_select_wechat);
        LinearLayout baiduLay = (LinearLayout) findViewById(R.id.clpay_payway_select_baidu);
        LinearLayout ywtLay = (LinearLayout) findViewById(R.id.clpay_payway_select_ywt);
        LinearLayout upmpLay = (LinearLayout) findViewById(R.id.clpay_payway_select_upmp);
        Button cancelBtn = (Button) findViewById(R.id.clpay_payway_select_cancel);

        tvRefund = (TextView) findViewById(R.id.tv_clpay_refund);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        cbBalance = (CheckBox) findViewById(R.id.cb_balance);
        walletDivider = (View) findViewById(R.id.wallet_divider);
        llShoulPay = (LinearLayout) findViewById(R.id.ll_should_pay);
        tvShouldPay = (TextView) findViewById(R.id.tv_should_pay);
        llBalance = (LinearLayout)findViewById(R.id.clpay_payway_select_balance);

        alipayText = (TextView) findViewById(R.id.tv_alipay_content);
        baiduText = (TextView)findViewById(R.id.tv_baidu_content);
        wechatText = (TextView)findViewById(R.id.tv_wechat_content);
        ywtText = (TextView)findViewById(R.id.tv_ywt_content);
        upmpText = (TextView)findViewById(R.id.tv_upmp_content);

        // The channel rows and the cancel button all route to onClick, which tells them apart by
        // view id.
        aliLay.setOnClickListener(this);
        wehLay.setOnClickListener(this);
        baiduLay.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        ywtLay.setOnClickListener(this);
        upmpLay.setOnClickListener(this);

        // Each row whose flag is still false is removed from the layout; no tip is shown when
        // every row is gone.
        if (!alipayShowEnable)
            aliLay.setVisibility(View.GONE);
        if (!wechatShowEnable)
            wehLay.setVisibility(View.GONE);
        if (!baiduShowEnable)
            baiduLay.setVisibility(View.GONE);
        if (!ywtEhowEnable)
            ywtLay.setVisibility(View.GONE);
        if (!upmpShowEnable)
            upmpLay.setVisibility(View.GONE);
    }

    public void setSelectListener(PaywaySelectVerticalListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPrice(String price) {
        // Null or empty input becomes "0", and other input is trimmed so that surrounding spaces
        // do not break Double.parseDouble in setWalletData.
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

    public void setUpmpShowEnable(boolean aliUpmpShowEnable) {
        this.upmpShowEnable = aliUpmpShowEnable;
    }
    public void setBaiduShowEnable(boolean baiduShowEnable) {
        this.baiduShowEnable = baiduShowEnable;
    }

    public void setYwtEnable(boolean ywtEhowEnable) {
        this.ywtEhowEnable = ywtEhowEnable;
    }


    /** 显示等待对话框 */
    public void showLoading() {
        // INVISIBLE rather than GONE keeps the space the main layout takes, so the wrapped window
        // keeps its height while loading.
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
        // Each channel row reports its PayChannel, if a listener is set, and then hides the list
        // behind the progress bar.
        if (v.getId() == R.id.clpay_payway_select_alipay) {
            if (null != selectListener)
                selectListener.hadSelected(PayChannel.ALIPAY);
            showLoading();
            return;
        }

        if (v.getId() == R.id.clpay_payway_select_wechat) {
            if (null != selectListener)
                selectListener.hadSelected(PayChannel.WECHAT);
            showLoading();
            return;
        }
        if (v.getId() == R.id.clpay_payway_select_baidu) {
            if (null != selectListener)
                selectListener.hadSelected(PayChannel.BAIDU);
            showLoading();
            return;
        }
        if (v.getId() == R.id.clpay_payway_select_ywt) {
            if (null != selectListener)
                selectListener.hadSelected(PayChannel.YWT);
            showLoading();
            return;
        }

        if (v.getId() == R.id.clpay_payway_select_upmp) {
            if (null != selectListener)
                selectListener.hadSelected(PayChannel.UNION);
            showLoading();
            return;
        }

        // Cancel notifies the listener before dismissing, in the same order dismissView uses.
        if (v.getId() == R.id.clpay_payway_select_cancel) {
            if (null != selectListener)
                selectListener.hadCancel();
            dismiss();
            return;
        }
        // This id only reaches onClick when setWalletData found that the balance covers the whole
        // price and made the row clickable.
        if (v.getId() == R.id.clpay_payway_select_balance){

            if (null != selectListener){
                selectListener.balanceOnclick();
            }
        }

        // The refund text only gets this listener when setWalletData sees a non-zero refund.
        // refundOnclick fires only after the user confirms in the alert, and the negative button
        // just closes it.
        if (v.getId() == R.id.tv_clpay_refund){
            new AlertDialog.Builder(v.getContext(),R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("转到余额")
                    .setMessage("余额只能消费，无法退款。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != selectListener)
                                selectListener.refundOnclick();
                        }
                    }).setNegativeButton("取消",null).show();
        }
    }

    @Override
    public void onBackPressed() {
        // While loading, back needs a second press within two seconds to cancel; otherwise a
        // single press cancels.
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
        // Example: a press at time t shows the toast and records t. A second press at t+1500 ms
        // cancels, while one at t+2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(context, "是否取消支付？", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            dismissView();
        }
    }

    private void dismissView() {
        if (null != selectListener)
            selectListener.hadCancel();
        dismiss();
    }

    /**
     * Fills the wallet rows and picks one of three states. When the balance is below the price, a
     * checked deduction box is shown. When the balance covers the price, the row becomes clickable
     * for full wallet payment. When the balance is empty or "0", the row is dimmed and
     * unclickable. Reads fields assigned in initView, so it must run after onCreate.
     */
    public void setWalletData(String balance, String refund){
        this.balance = balance;
        this.refund = refund;
        tvBalance.setText(String.format("钱包余额抵扣\n余额 ¥%s",balance));

        tvRefund.setText(String.format("你有退款金额 ¥ %s  点击转化成余额",refund));

        //退款可用
        if (!TextUtils.isEmpty(refund) && !TextUtils.equals(refund,"0")){
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setOnClickListener(this);
        }else {
            tvRefund.setVisibility(View.GONE);
        }


        //余额可用
        if (!TextUtils.isEmpty(balance) && !TextUtils.equals(balance,"0")){
            llBalance.setAlpha(1F);
            try {
                // Example: price "12.5" with balance "3" takes this branch and, once the box is
                // checked, shows ¥ 9.50 to pay. Price "3" with balance "3" takes the else branch
                // because the balance covers it.
                if (Double.parseDouble(price) > Double.parseDouble(balance)){
                    // The listener is attached before setDeductionViewVisibility(true) checks the
                    // box, so that check can fill in the remaining amount.
                    cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                llShoulPay.setVisibility(View.VISIBLE);
                                double value1 = Double.parseDouble(price)-Double.parseDouble(balance);
                                // The "0.00" pattern always gives two decimals; for example, 9.5
                                // becomes "9.50".
                                String  result = new DecimalFormat("0.00").format(value1);
                                tvShouldPay.setText(String.format("¥ %s",result));
                            }else {
                                llShoulPay.setVisibility(View.GONE);
                            }
                        }
                    });
                    setDeductionViewVisibility(true);
                }else {
                    // The balance covers the price, so the row becomes a direct wallet-payment
                    // option handled by onClick. The deduction box is hidden and unchecked.
                    tvBalance.setText(String.format("钱包支付\n余额 ¥%s",balance));
                    llBalance.setClickable(true);
                    llBalance.setOnClickListener(this);
                    setDeductionViewVisibility(false);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                llBalance.setVisibility(View.GONE);
                cbBalance.setChecked(false);
                CLPayLog.e("钱包数据强制转换异常！");
            }
        }else {
            // With no usable balance, the row stays visible with its balance text but is dimmed to
            // 40% alpha and made unclickable.
            llBalance.setAlpha(0.4F);
            llBalance.setClickable(false);
            tvBalance.setText(String.format("钱包支付\n余额 ¥%s",balance));
            setDeductionViewVisibility(false);
        }
    }

    /**
     * The checkbox, divider and should-pay row change together, and the checked state follows
     * visibility, so hiding the deduction also makes getBalanceMoney report "0".
     */
    public void setDeductionViewVisibility(boolean deductionVisibility){
        if (deductionVisibility){
            cbBalance.setVisibility(View.VISIBLE);
            walletDivider.setVisibility(View.VISIBLE);
            llShoulPay.setVisibility(View.VISIBLE);
            cbBalance.setChecked(true);
        }else {
            cbBalance.setVisibility(View.GONE);
            walletDivider.setVisibility(View.GONE);
            llShoulPay.setVisibility(View.GONE);
            cbBalance.setChecked(false);
        }
    }

    /**
     * Returns the stored balance string only while the deduction box is checked, and "0"
     * otherwise.
     */
    public String getBalanceMoney(){
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_balance);
        if (checkBox.isChecked()){
            return balance;
        }
        return "0";
    }

    @Override
    public void show() {
        super.show();
    }

    TextView alipayText;
    TextView baiduText;
    TextView wechatText;
    TextView ywtText;
    TextView upmpText;
}
