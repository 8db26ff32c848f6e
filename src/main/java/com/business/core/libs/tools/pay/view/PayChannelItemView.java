/*
 * Renders one pay-channel row, with an icon, a title and an optional discount line, from a
 * ChannelDetailModel. While the row is attached to a window it is registered with the default
 * EventBus, so a DiscountInfoEvent posted by the dialog fills the discount line for this row's
 * channel. Detaching unregisters it. setDataToView must run before an event can change the row,
 * since the channel is read from the stored model.
 */
package com.business.core.libs.tools.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.core.libs.tools.pay.event.DiscountInfoEvent;
import com.business.core.libs.tools.pay.model.ChannelDetailModel;
import com.business.core.libs.tools.pay.model.DiscountsModel;
import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.velvotec.club.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayChannelItemView extends LinearLayout {
    private ImageView mIconImageView;
    private ImageView mSingleStartImg;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private ChannelDetailModel model;
    private LinearLayout mPaywaySelectYwtLinearLayout;

    /**
     * Every constructor inflates the same child layout, so the row works whether it is built in
     * code or from XML.
     */
    public PayChannelItemView(Context context) {
        super(context);
        initView();
    }

    public PayChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflated with attachToRoot true, so rootView is this layout itself and the lookups below
        // search its new children.
        View rootView = inflater.inflate(R.layout.tgpay_item_channel, this, true);
        mIconImageView = (ImageView) rootView.findViewById(R.id.img_icon);
        mSingleStartImg = (ImageView) rootView.findViewById(R.id.single_start_img);
        mTitleTextView = (TextView) rootView.findViewById(R.id.title);
        mContentTextView = (TextView) rootView.findViewById(R.id.tv_content);
        mPaywaySelectYwtLinearLayout = (LinearLayout) rootView.findViewById(R.id.clpay_payway_select_ywt);
    }

    public void setDataToView(ChannelDetailModel model) {
        this.model = model;
        // Union rows show their image in the single_start_img view and hide the regular icon;
        // every other channel uses the regular icon, and the other view is hidden.
        if (TextUtils.equals(model.channle.toString(), PayChannel.UNION.toString())) {
            mIconImageView.setVisibility(GONE);
            mSingleStartImg.setVisibility(VISIBLE);
            mSingleStartImg.setImageResource(model.imgSrc);
        } else {
            mIconImageView.setVisibility(VISIBLE);
            mSingleStartImg.setVisibility(GONE);
            mIconImageView.setImageResource(model.imgSrc);
        }
        // The title comes straight from the model, so for android pay it is the name the dialog
        // copied from ConstantDefine.androidPayModel.
        mTitleTextView.setText(model.title);
    }

    @Subscribe
    public void onDiscountInfoEvent(DiscountInfoEvent event) {
        // Ignores events that arrive before setDataToView has stored a model, and events that
        // carry no discounts.
        if (model == null || event.getModel() == null) return;

        DiscountsModel disCountModel = event.getModel();

        // Each check compares this row's channel string with one channel and copies that channel's
        // discount field. An empty field leaves the line unchanged, whether it is hidden or still
        // showing earlier text.
        if (!TextUtils.isEmpty(disCountModel.alipay) && PayChannel.ALIPAY.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.alipay);
            mContentTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(disCountModel.weixin) && PayChannel.WECHAT.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.weixin);
            mContentTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(disCountModel.baidu) && PayChannel.BAIDU.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.baidu);
            mContentTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(disCountModel.cmb_ywt) && PayChannel.YWT.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.cmb_ywt);
            mContentTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(disCountModel.union_widget) && PayChannel.UNION.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.union_widget);
            mContentTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(disCountModel.android_pay) && PayChannel.ANDROIDPAY.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.android_pay);
            mContentTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(disCountModel.android_pay) && PayChannel.ANDROIDPAY.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.android_pay);
            mContentTextView.setVisibility(VISIBLE);
        }

        // The huafei field is shown only on rows whose channel string equals HUAFEI.
        if (!TextUtils.isEmpty(disCountModel.huafei) && PayChannel.HUAFEI.toString().equals(model.channle.toString())) {
            mContentTextView.setText(disCountModel.huafei);
            mContentTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration follows attachment, so only rows currently on screen receive the discount
        // event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregistering on detach means rows removed by the dialog's removeAllViews stop receiving
        // events and are no longer held by the bus.
        EventBus.getDefault().unregister(this);
    }
}
