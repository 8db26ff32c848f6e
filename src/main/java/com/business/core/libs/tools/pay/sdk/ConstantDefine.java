/*
 * Holds the payment flow's shared static state: the current activity, listener, order data, WeChat
 * app id, Android Pay model and status flags. The channel SDK classes read this state directly
 * instead of having it passed to them. Everything is process-wide, so starting a new payment
 * overwrites the previous payment's values. clean resets only the listener, the order data and the
 * activity.
 */
package com.business.core.libs.tools.pay.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.business.core.libs.tools.pay.listener.CLPayListener;
import com.business.core.libs.tools.pay.model.AndroidPayModel;
import com.business.core.libs.tools.pay.utils.OrderData;

public class ConstantDefine {
    public static final int CLPAY_NEW_STYLE = 2; //使用新版UI改版
    public static final int CLPAY_OLD_STYLE = 1; //使用旧版正常UI

    /**
     * -1 means unset, and isLogin then falls back to the order's access token; any value of 0 or
     * more overrides that check.
     */
    protected static int payStatus = -1;
    /**
     * Defaults to the old UI; setShowStatus(CLPAY_NEW_STYLE) switches to 2.
     */
    protected static int showStatus = CLPAY_OLD_STYLE;
    public static boolean isDebug = true;
    protected static boolean OPEN_TEST_MODE = false;

    protected static String WECHAT_APPID = "";
    protected static CLPayListener listener;
    protected static OrderData orderData;
    /**
     * Held statically until clean or setActivity(null) runs; the channel SDKs open their screens
     * from it.
     */
    protected static Activity activity;
    public static AndroidPayModel androidPayModel;


    public static int getPayStatus() {
        return payStatus;
    }

    public static int getShowStatus() {
        return showStatus;
    }

    public static void setShowStatus(int showStatus) {
        ConstantDefine.showStatus = showStatus;
    }

    /**
     * Returns the same int as getPayStatus despite its boolean-style name.
     */
    public static int isPayStatus() {
        return payStatus;
    }

    public static void setPayStatus(int payStatus) {
        ConstantDefine.payStatus = payStatus;
    }

    protected static void setWechatAppid(String wechatAppid) {
        WECHAT_APPID = wechatAppid;
    }

    protected static void setListener(CLPayListener listener) {
        ConstantDefine.listener = listener;
    }

    protected static void setOrderData(OrderData orderData) {
        ConstantDefine.orderData = orderData;
    }

    public static void setActivity(Activity activity) {
        ConstantDefine.activity = activity;
    }

    protected static String getWechatAppid() {
        return WECHAT_APPID;
    }

    protected static CLPayListener getListener() {
        return listener;
    }

    protected static OrderData getOrderData() {
        return orderData;
    }

    public static void setOpenTestMode(boolean openTestMode) {
        OPEN_TEST_MODE = openTestMode;
    }

    public static boolean isOpenTestMode() {
        return OPEN_TEST_MODE;
    }

    /**
     * Leaves payStatus, showStatus, test mode, the WeChat app id and androidPayModel as they are,
     * so those values carry into the next payment.
     */
    protected static void clean() {
        setListener(null);
        setOrderData(null);
        setActivity(null);
    }


    protected static Activity getActivity() {
        return activity;
    }

    /**
     * An explicit payStatus wins: 0 or 1 gives true, 2 gives false. At the default -1, the result
     * is true only when orderData exists and its access token is non-empty by TextUtils.isEmpty; a
     * null orderData or token gives false.
     */
    protected static boolean isLogin() {
        if (payStatus >= 0) {
            return payStatus != 2;
        } else {
            if (orderData == null) {
                return false;
            } else {
                if (TextUtils.isEmpty(orderData.getAcToken())) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

}
