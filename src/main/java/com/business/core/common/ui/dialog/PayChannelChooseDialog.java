/*
 * Shows a dialog for exchanging super coins plus money for a named item and choosing how to pay,
 * WeChat or Alipay. The caller sets the texts with setData and a callback with setOnPayClick
 * before the view is created. onCreateView binds the views, wires the two buttons to onClick and
 * makes the radio group update the chosen channel. onViewCreated then fills in the HTML headline
 * and the lock notice. Confirming hands the current channel to the callback, and both buttons
 * close the dialog.
 */
package com.business.core.common.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.business.core.event.EventAgent;
import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;

/**
 * 选择支付通道
 */
public class PayChannelChooseDialog extends BaseDialogFragment {

    public static final String TAG = "PayChannelChooseDialog";
    @BindView(R.id.dialog_top_des)
    TextView dialogTopDes;
    @BindView(R.id.dialog_pay_ali)
    RadioButton dialogPayAli;
    @BindView(R.id.dialog_pay_chat)
    RadioButton dialogPayChat;
    @BindView(R.id.dialog_pay_des)
    TextView dialogPayDes;
    @BindView(R.id.dialog_pay_cancel)
    TextView dialogPayCancel;
    @BindView(R.id.dialog_pay_sure)
    TextView dialogPaySure;
    @BindView(R.id.dialog_pay_channel)
    RadioGroup dialogPayChannel;
    private Unbinder unbinder;
    private OnPayClick onPayClick;
    private String superCoin;
    private String money;
    private String name;
    /**
     * Stays WECHAT until the radio group reports a change, so confirming without touching the
     * radio buttons pays by WeChat.
     */
    private PayChannel channel = PayChannel.WECHAT;

    public void setOnPayClick(OnPayClick onPayClick) {
        this.onPayClick = onPayClick;
    }

    public static PayChannelChooseDialog newInstance() {
        return new PayChannelChooseDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.super_pay_dialog, container, true);
        // Binding has to come before the listener setup below, which uses the bound fields; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        dialogPayCancel.setOnClickListener(this);
        dialogPaySure.setOnClickListener(this);

        EventAgent.onEvent("460_supercoin_shop_alert", "弹窗_支付展示");
        // Any checked id other than the WeChat button maps to ALIPAY, including -1, which
        // RadioGroup reports when the check is cleared.
        dialogPayChannel.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.dialog_pay_chat) {
                channel = PayChannel.WECHAT;
            } else {
                channel = PayChannel.ALIPAY;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts superCoin and money in highlighted large bold text, with the quoted name on a
        // second line; with "100", "9.9" and "Cup" it reads "使用100超级币+9.9元" then "兑换“Cup”".
        String txt = "<big><big><b>使用<font color='#FFF000'>" + superCoin + "</font>超级币+<font color='#FFF000'>" +
                money + "</font >元</b></big></big><br>兑换<b>“" + name + "”</b>";

        dialogTopDes.setText(Html.fromHtml(txt));
        dialogPayDes.setText(String.format("点击“确认兑换”后未支付，%s超级币将锁定5分钟后释放", superCoin));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_pay_cancel) {
            EventAgent.onEvent("460_supercoin_shop_alert", "弹窗_取消支付");
            closeDialog(TAG);
        } else if (id == R.id.dialog_pay_sure) {
            EventAgent.onEvent("460_supercoin_shop_alert", "弹窗_确认支付");
            // The callback is optional; the dialog closes whether or not one is set, and only
            // after the callback has received the channel.
            if (onPayClick != null) {
                onPayClick.click(channel);
            }
            closeDialog(TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run and stored the Unbinder.
        unbinder.unbind();
    }

    /**
     * Only onViewCreated reads these values, so they must be set before the view is created to
     * appear.
     */
    public void setData(String superCoin, String money, String name) {
        this.superCoin = superCoin;
        this.money = money;
        this.name = name;
    }

    public interface OnPayClick {
        void click(PayChannel channel);
    }
}
