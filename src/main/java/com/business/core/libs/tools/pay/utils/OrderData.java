/*
 * Holds the inputs for one payment: order details, session values, the channel list to show and
 * per-option visibility flags. Callers fill it through setters and read it back through getters.
 * checkOrderData is the only check made here, and it looks only at price and order number.
 */
package com.business.core.libs.tools.pay.utils;

import android.text.TextUtils;

import com.business.core.libs.tools.pay.model.ChannelDetailModel;

import java.util.List;

/**
 * 支付请求参数实体
 */
public class OrderData {

    private String price;//订单金额
    private String orderNumber;//订单号
    private String acToken;
    private String openUDID;
    private String huaBeiInstallment;
    private String sceneKey;

    /**
     * setShowChannel stores the caller's list object itself, so later changes to that list show up
     * here.
     */
    private List<ChannelDetailModel> showChannel;//需要显示的状态列表

    /**
     * 是否可以使用钱包
     */
    private Boolean supportWallet = false;

    public Boolean getSupportWallet() {
        return supportWallet;
    }

    public void setSupportWallet(Boolean supportWallet) {
        this.supportWallet = supportWallet;
    }

    /**
     * All visibility flags start false, so an option stays hidden unless its setter is called with
     * true.
     */
    private boolean alipayShowEnable = false;//是否显示支付宝
    private boolean wechatShowEnable = false;//是否显示微信
    private boolean baiduShowEnable = false;//是否显示百度
    private boolean ywtShowEnable = false;//是否显示翼支付
    private boolean upmpShowEnable = false;//是否显示银联

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setAcToken(String acToken) {
        this.acToken = acToken;
    }

    public void setAlipayShowEnable(boolean alipayShowEnable) {
        this.alipayShowEnable = alipayShowEnable;
    }

    public void setWechatShowEnable(boolean wechatShowEnable) {
        this.wechatShowEnable = wechatShowEnable;
    }

    public boolean isUpmpShowEnable() {
        return upmpShowEnable;
    }

    public void setUpmpShowEnable(boolean upmpShowEnable) {
        this.upmpShowEnable = upmpShowEnable;
    }

    public void setBaiduShowEnable(boolean baiduShowEnable) {
        this.baiduShowEnable = baiduShowEnable;
    }

    public boolean isWalletShowEnable() {
        return walletShowEnable;
    }

    public void setWalletShowEnable(boolean walletShowEnable) {
        this.walletShowEnable = walletShowEnable;
    }

    /**
     * Declared after its accessors, but still initialized with the other fields when the object is
     * built, so it also starts false.
     */
    private boolean walletShowEnable = false;//是否显示钱包

    public void setYwtShowEnable(boolean ywtShowEnable) {
        this.ywtShowEnable = ywtShowEnable;
    }

    public void setOpenUDID(String openUDID) {
        this.openUDID = openUDID;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getAcToken() {
        return acToken;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    /**
     * Kept as text; the pay-parameter builders in HttpUtils take the installment as a String and
     * drop it when it is empty.
     */
    public String getHuaBeiInstallment() {
        return huaBeiInstallment;
    }

    public void setHuaBeiInstallment(String huaBeiInstallment) {
        this.huaBeiInstallment = huaBeiInstallment;
    }

    public boolean isAlipayShowEnable() {
        return alipayShowEnable;
    }

    public boolean isWechatShowEnable() {
        return wechatShowEnable;
    }

    public boolean isBaiduShowEnable() {
        return baiduShowEnable;
    }

    public boolean isYwtShowEnable() {
        return ywtShowEnable;
    }

    public List<ChannelDetailModel> getShowChannel() {
        return showChannel;
    }

    public void setShowChannel(List<ChannelDetailModel> showChannel) {
        this.showChannel = showChannel;
    }

    /**
     * 检查传输的信息完整性
     */
    public boolean checkOrderData() {
        // Only price and orderNumber are required, and an empty string fails the same as null. The
        // price text is not checked to be a number, so "abc" passes.
        return !TextUtils.isEmpty(getPrice()) && !TextUtils.isEmpty(getOrderNumber());
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }
}
