/*
 * Shows a bottom-anchored payment dialog that lists the caller's pay channels, an optional
 * wallet-balance row and a refund notice, and reports the user's choices through a
 * PaywaySelectVerticalListener. The caller sets the price, the wallet flag and the channel list
 * before the dialog is created, because onCreate reads them. setWalletData writes views bound in
 * initView, so it needs the dialog created first. onCreate starts in the loading state, and the
 * channel list stays hidden until showMainView is called. Discount texts reach the channel rows
 * through an EventBus event rather than a direct call.
 */
package com.business.core.libs.tools.pay.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.business.core.libs.tools.pay.event.DiscountInfoEvent;
import com.business.core.libs.tools.pay.listener.AndroidPayInfoListener;
import com.business.core.libs.tools.pay.listener.PaywaySelectVerticalListener;
import com.business.core.libs.tools.pay.model.AndroidPayModel;
import com.business.core.libs.tools.pay.model.ChannelDetailModel;
import com.business.core.libs.tools.pay.model.DiscountsModel;
import com.business.core.libs.tools.pay.model.ExtraDataModel.CLExtraDiscountsModel;
import com.business.core.libs.tools.pay.sdk.ConstantDefine;
import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.core.libs.tools.pay.utils.CLPayLog;
import com.business.core.libs.tools.pay.utils.ClPayCommonUtils;
import com.velvotec.club.R;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each constructor keeps the application context, which is later used to build channel rows and
 * the back-press toast.
 */
public class NewSelectVerticalViewDialog extends Dialog implements View.OnClickListener {public NewSelectVerticalViewDialog(Context context) {
    super(context);
    this.context = context.getApplicationContext();
}

public NewSelectVerticalViewDialog(Context context, int theme) {
    super(context, theme);
    this.context = context.getApplicationContext();
}

protected NewSelectVerticalViewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    this.context = context.getApplicationContext();
}

private Context context;
private PaywaySelectVerticalListener selectListener;

private String price;
private TextView tvRefund,tvShouldPay;
private TextView tvBalance;
private CheckBox cbBalance;
private LinearLayout llBalance,llChannels,llShoulPay;
private String balance;
private String refund;
/**
 * Read in initView and again in setWalletData, so it has to be set before the dialog is created to
 * shape the first layout.
 */
private boolean isShowWallet = false;
/**
 * True between showLoading and showMainView; onBackPressed uses it to decide whether back needs a
 * double press.
 */
private boolean isShowLoading;
List<ChannelDetailModel> listData;
TextView alipayText,baiduText,wechatText,ywtText,upmpText;
private View walletDivider;
/**
 * Main-thread handler used to rebuild the channel list from the pay-info callback.
 */
private Handler handler = new Handler(Looper.getMainLooper());

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tgpay_view_payway_vertical_select_new);

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Stretch the window to full width, wrap its height and pin it to the bottom of the screen.
    if (params != null) {
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    // The main layout stays invisible from here until a caller invokes showMainView.
    showLoading();
    initView();
}

private void initView(){
    final TextView price_describe = (TextView)findViewById(R.id.clpay_payway_describe);
    price_describe.setText(String.format("¥ %s",this.price));
    llChannels = (LinearLayout)findViewById(R.id.ll_channels);
    Button cancelButton = (Button)findViewById(R.id.clpay_payway_select_cancel);
    tvRefund = (TextView) findViewById(R.id.tv_clpay_refund);
    tvBalance = (TextView) findViewById(R.id.tv_balance);
    cbBalance = (CheckBox) findViewById(R.id.cb_balance);
    walletDivider = findViewById(R.id.wallet_divider);
    llShoulPay = (LinearLayout) findViewById(R.id.ll_should_pay);
    tvShouldPay = (TextView) findViewById(R.id.tv_should_pay);
    llBalance = (LinearLayout) findViewById(R.id.clpay_payway_select_balance);
    //支付方式内容view
    alipayText = (TextView)findViewById(R.id.tv_alipay_content);
    baiduText = (TextView)findViewById(R.id.tv_baidu_content);
    wechatText = (TextView)findViewById(R.id.tv_wechat_content);
    ywtText = (TextView)findViewById(R.id.tv_ywt_content);
    upmpText = (TextView)findViewById(R.id.tv_upmp_content);

    // Without the wallet, the balance row is gone and the deduction widgets are hidden with the
    // box unchecked.
    if (isShowWallet){
        llBalance.setVisibility(View.VISIBLE);
    }else {
        llBalance.setVisibility(View.GONE);
        setDeductionViewVisibility(false);
    }

    cancelButton.setOnClickListener(this);
    // A true result means the android pay row was left out because ConstantDefine.androidPayModel
    // is still null, so its info is fetched and the list is rebuilt once it is present; the
    // rebuild starts with removeAllViews, so rows are not duplicated.
    if (setMainChannelShow()){
        ClPayCommonUtils.getAndroidPayInfo(context, new AndroidPayInfoListener() {
            @Override
            public void onResultPayInfo(AndroidPayModel payInfo) {
                if (ConstantDefine.androidPayModel != null) {
                    // Posting keeps the rebuild on the main thread, whichever thread the callback
                    // runs on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setMainChannelShow();
                        }
                    });
                }
            }
        });
    }
}

public void setSelectListener(PaywaySelectVerticalListener listener){
    this.selectListener = listener;
}
public void setPrice(String price){
    // A null or empty price becomes "0", so the text and the parse in setWalletData still get a
    // number; other values are trimmed.
    if (!TextUtils.isEmpty(price)){
        this.price = price.trim();
    }else {
        this.price = "0";
    }
}
/**
 * Fetches discounts for the order and broadcasts them, and each attached PayChannelItemView picks
 * out the text for its own channel. Nothing is posted when no channels are set, and a failed fetch
 * leaves the rows unchanged.
 */
public void setDiscountInfo(String orderNumber) {
    if (TextUtils.isEmpty(orderNumber))
        return;

    new CLExtraDiscountsModel().getDisCountForOrderNumber(orderNumber, new CLExtraDiscountsModel.DisCountsResultListener() {
        @Override
        public void onResponse(DiscountsModel discountsModel) {
            if (listData == null || listData.size() == 0)
                return;

            EventBus.getDefault().post(new DiscountInfoEvent(discountsModel));
        }

        @Override
        public void onFailure(String error) {

        }
    });
}

/**
 * Must be set before onCreate, since initView builds the rows from it; a later call alone does not
 * rebuild the list.
 */
public void setChannelsDetail(List<ChannelDetailModel> listData) {
    this.listData = listData;
}

public void showLoading(){
    findViewById(R.id.clpay_payway_main_layout).setVisibility(View.INVISIBLE);
    findViewById(R.id.clpay_loading_progressBar).setVisibility(View.VISIBLE);
    isShowLoading = true;
}

public void showMainView(){
    findViewById(R.id.clpay_payway_main_layout).setVisibility(View.VISIBLE);
    findViewById(R.id.clpay_loading_progressBar).setVisibility(View.INVISIBLE);
    isShowLoading = false;
}

/**
 * set pay channels show.

 * returns true if the android pay channel was skipped because its info is not loaded yet
 */
private boolean setMainChannelShow(){
    // A missing or empty list yields no rows and false, so no pay-info fetch is started.
    if (listData == null || listData.size() == 0) {
        return false;
    }

    boolean shouldShowLoading = false;
    llChannels.removeAllViews();

    for(final ChannelDetailModel item : listData) {
        // Channels are matched by their string form. An android pay entry with no loaded model is
        // skipped and flags the return value; once the model is loaded, its title and icon come
        // from that model.
        if (TextUtils.equals(item.channle.toString(), PayChannel.ANDROIDPAY.toString())) {
            if (ConstantDefine.androidPayModel == null) {
                shouldShowLoading = true;
                continue;
            } else {
                item.title = ConstantDefine.androidPayModel.seName;
                item.imgSrc = ConstantDefine.androidPayModel.resDrawableId;
                shouldShowLoading = false;
            }
        }

        PayChannelItemView itemView = new PayChannelItemView(context);
        itemView.setDataToView(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.hadSelected(item.channle);
                }

                // The dialog drops back to loading after a pick, so the back key then needs a
                // double press to cancel.
                showLoading();
            }
        });
        llChannels.addView(itemView);
    }
    return shouldShowLoading;
}
@Override
public void onClick(View v) {
    int id = v.getId();
    // Balance-row clicks only arrive after setWalletData registers this listener, which happens
    // when the balance covers the price.
    if (id == R.id.clpay_payway_select_cancel) {
        if (selectListener!=null) {
            selectListener.hadCancel();
        }
        this.dismiss();
    } else if (id == R.id.clpay_payway_select_balance) {
        if (selectListener != null) {
            selectListener.balanceOnclick();
        }
    } else if (id == R.id.tv_clpay_refund) {
        // The prompt warns that balance cannot be refunded and calls refundOnclick only on
        // confirm; declining just closes the prompt.
        new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("转到余额")
                .setMessage("余额只能消费，无法退款。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectListener != null)
                            selectListener.refundOnclick();
                    }
                })

                .setNegativeButton("取消", null)
                .show();

    }

}

/**
 * While loading, back must be pressed twice within two seconds to cancel; otherwise a single press
 * cancels and notifies the listener.
 */
@Override
public void onBackPressed() {
    //覆盖返回键逻辑
    if(isShowLoading){
        exitBy2Click();  //调用双击退出函数
    }else{
        dismissView();
    }
}

private long exitTime = 0;
private void exitBy2Click() {
    // exitTime starts at 0, so the first press always shows the toast. For example, a press at t
    // and another at t+1500 ms dismisses, while a second press at t+2500 ms shows the toast again
    // and restarts the window.
    if ((System.currentTimeMillis() - exitTime) > 2000) {
        Toast.makeText(context, "是否取消支付？", Toast.LENGTH_SHORT).show();
        exitTime = System.currentTimeMillis();
    } else {
        dismissView();
    }
}

/**
 * Both back-key paths end here, so the listener hears hadCancel before the dialog closes.
 */
private void dismissView() {
    if (selectListener != null) {
        selectListener.hadCancel();
    }
    this.dismiss();
}

public void isShowWallet(Boolean isShow){
    this.isShowWallet = isShow;
}

/**
 * Needs initView to have run and setPrice to have been called, since it writes bound views and
 * compares the balance against the price.
 */
public void setWalletData(final String balance, String refund) {
    this.balance = balance;
    this.refund = refund;
    tvBalance.setText(String.format("钱包余额抵扣\n余额 ¥%s", this.balance));
    tvRefund.setText(String.format("你有退款金额 ¥ %s  点击转化成余额", this.refund));
    // Only an empty value or the exact string "0" counts as no refund; a value such as "0.00"
    // still shows the notice.
    if (TextUtils.isEmpty(refund) || TextUtils.equals(refund, "0")) {
        tvRefund.setVisibility(View.GONE);
    } else {
        tvRefund.setVisibility(View.VISIBLE);
        tvRefund.setOnClickListener(this);
    }

        // A balance that is empty or exactly "0" dims the row to 40% and makes it unclickable.
        if (!TextUtils.isEmpty(balance) && !TextUtils.equals(balance, "0")) {
            llBalance.setAlpha(1);
            try {
                double price_money = Double.parseDouble(this.price);
                double balance_money = Double.parseDouble(balance);

                // When the balance is short of the price, a deduction checkbox is offered. For
                // example, a price of "100" with a balance of "30.5" shows "¥ 70.50" to pay while
                // the box is checked.
                if (price_money > balance_money) {
                    cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                            if (isSelected){
                                llShoulPay.setVisibility(View.VISIBLE);
                                double shouldPay = Double.parseDouble(price)-Double.parseDouble(balance);
                                DecimalFormat df   = new DecimalFormat("0.00");
                                String shouldPayStr = df.format(shouldPay);
                                tvShouldPay.setText(String.format("¥ %s", shouldPayStr));
                            }else {
                                llShoulPay.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The listener is set before this call, so the setChecked(true) inside fills
                    // in the amount whenever it changes the checked state.
                    if (isShowWallet){
                        //选中钱包余额抵扣
                        setDeductionViewVisibility(true);
                    } else {
                        //不选中钱包余额抵扣
                        setDeductionViewVisibility(false);
                    }

                } else {
                    //支付金额不大于钱包余额
                    tvBalance.setText(String.format("钱包支付\n余额 ¥%s", balance));
                    // When the balance covers the price, the whole row becomes a wallet-pay button
                    // handled by onClick.
                    llBalance.setClickable(true);
                    llBalance.setOnClickListener(this);
                    setDeductionViewVisibility(false);
                }
            } catch (NumberFormatException ex) {
                // If the price or balance cannot be parsed, the wallet row is hidden entirely.
                ex.printStackTrace();
                llBalance.setVisibility(View.GONE);
                cbBalance.setChecked(false);
                CLPayLog.e("钱包数据强制转换异常！");
            }
        } else {
            llBalance.setAlpha(0.4f);
            llBalance.setClickable(false);
            tvBalance.setText(String.format("钱包支付\n余额 ¥%s", this.balance));
            setDeductionViewVisibility(false);
        }
}

/**
 * Toggles the checkbox, divider and amount row together and sets the box to match, so hiding
 * deduction also makes getBalanceMoney report "0".
 */
public void setDeductionViewVisibility(boolean visible){
    if (visible){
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
 * Returns the amount to take from the wallet: the stored balance string while the box is checked,
 * otherwise "0".
 */
public String getBalanceMoney(){
    CheckBox cbBalance=(CheckBox) findViewById(R.id.cb_balance);
    if (cbBalance.isChecked()) {
        return this.balance;
    }
    return "0";
}

@Override
public void show() {
    super.show();
}
}
