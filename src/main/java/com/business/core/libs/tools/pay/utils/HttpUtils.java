/*
 * Builds the string parameter maps that pay requests send, creating a new HashMap on every call.
 * The order, wallet and query maps carry fixed c and v entries beside platform=app. The plain pay
 * map carries only platform, channel, orderNo and the optional hbfq. Optional values are added
 * only when non-empty, and some keys fall back to fixed defaults.
 */
package com.business.core.libs.tools.pay.utils;

import android.text.TextUtils;

import com.business.core.libs.tools.pay.sdk.PayChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 集合支付接口所需要的请求参数
 */
public class HttpUtils {

    /**
     * 支付获取参数实体
     */
    public static Map<String, String> getPayParams(PayChannel channelName, String orderNumber, String huabeiInstallment) {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "app");
        // channel is sent as the PayChannel's toString text and is left out when the channel is
        // null or renders empty.
        if (channelName != null && !TextUtils.isEmpty(channelName.toString())) {
            map.put("channel", channelName.toString() + "");
        }
        // orderNo is always put, even as a null value, which HashMap accepts.
        map.put("orderNo", orderNumber);
        // hbfq is left out entirely for null or empty input rather than sent blank.
        if (!TextUtils.isEmpty(huabeiInstallment)) {
            map.put("hbfq", huabeiInstallment);
        }
        return map;
    }

    /**
     * 支付获取参数实体  不携带【access_token】
     */
    public static Map<String, String> getPayWithOutTokenParams(PayChannel channelName, String orderNumber, String huabeiInstallment) {
        // Produces exactly the same map as getPayParams for the same arguments.
        return getPayParams(channelName, orderNumber, huabeiInstallment);
    }

    /**
     * 查询订单状态
     */
    public static Map<String, String> queryFenqileStatus(String channelName, String orderNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "order");
        map.put("v", "query");
        map.put("platform", "app");
        // Unlike the other builders, this one puts channel and orderNo unchecked, so null values
        // end up in the map.
        map.put("channel", channelName);
        map.put("orderNo", orderNumber);
        return map;
    }

    /**
     * 钱包支付
     *
     * @param type           钱包id
     * @param channelName    渠道value
     * @param orderNumber    订单号
     * @param huabeiInstalme 是否是花呗分期 否为0 非0是几期
     * @return map
     */
    public static Map<String, String> getWalletPayParams(String type, String ret_idx, String captcha, PayChannel channelName, String orderNumber, String huabeiInstalme) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "order");
        map.put("v", "payNew");
        map.put("platform", "app");
        map.put("orderNo", orderNumber);
        if (channelName != null && !TextUtils.isEmpty(channelName.toString())) {
            map.put("channel", channelName.toString() + "");
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("wallet", type);
        } else {
            // An empty or null wallet id is sent as "0".
            map.put("wallet", "0");
        }
        if (!TextUtils.isEmpty(huabeiInstalme)) {
            map.put("hbfq", huabeiInstalme);
        }
        // ret_idx and captcha are sent as a pair: if either one is empty, neither is sent.
        if (!TextUtils.isEmpty(ret_idx) && !TextUtils.isEmpty(captcha)) {
            map.put("ret_idx", ret_idx);
            map.put("captcha", captcha);
        }
        return map;
    }

    /**
     * 显示钱包
     */
    public static Map<String, String> getWalletParams() {
        Map<String, String> map = new HashMap<>();
        map.put("c", "order");
        map.put("v", "getUserWallet");
        map.put("platform", "app");
        return map;
    }

    /**
     * 退款到钱包
     */
    public static Map<String, String> getPayToWallet() {
        Map<String, String> map = new HashMap<>();
        map.put("c", "order");
        map.put("v", "refundApplyAll");
        map.put("platform", "app");
        return map;
    }

    /**
     * 检测是否需要检测绑定状态
     */
    public static Map<String, String> getWalletCheckUserParams(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "order");
        map.put("v", "sendSMS");
        map.put("platform", "app");
        if (TextUtils.isEmpty(type)) {
            // A null or empty type defaults to "1".
            map.put("type", "1");
        } else {
            map.put("type", type);
        }
        return map;
    }


}
