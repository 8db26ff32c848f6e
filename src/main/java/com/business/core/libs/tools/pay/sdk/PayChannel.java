/*
 * Lists the payment channels, each with a numeric code and a wire name. toString returns the wire
 * name, which matches the keys DiscountsModel reads, for example weixin for WECHAT.
 * getChannelFromCode and getChannelFromName map back from either form. For all twelve constants
 * both lookups round-trip: getChannelFromCode(c.getNCode()) and getChannelFromName(c.toString())
 * each return c.
 */
package com.business.core.libs.tools.pay.sdk;

public enum PayChannel {
    ALIPAY(1, "alipay"),
    WECHAT(2, "weixin"),
    BAIDU(3, "baidu"),
    FENQILE(4, "fql"),
    YWT(5, "cmb_ywt"), // 招行
    WALLET(6, "wallet"), // 余额钱包
    UNION(7, "union_widget"),
    ANDROIDPAY(8, "android_pay"),
    HUAFEI(9, "huafei"),
    SHENGPAY_ALI(10, "shengpay_ali"),
    SHENGPAY_WX(11, "shengpay_wx"),
    LITEPAY_MINI_PROGRAM(12, "litepay_mini_program"); //微信小程序
    private int nCode;
    private String nName;

    PayChannel(int nCode, String nName) {
        this.nCode = nCode;
        this.nName = nName;
    }

    /**
     * Returns the wire name, not the constant name: WECHAT.toString() is "weixin" and
     * FENQILE.toString() is "fql".
     */
    public String toString() {
        return String.valueOf(this.nName);
    }

    public int getNCode() {
        return nCode;
    }


    /**
     * Only codes 1 to 12 map to a channel; any other code, such as 0 or 13, returns null, so
     * callers must null-check the result.
     */
    public static PayChannel getChannelFromCode(int type) {
        switch (type) {
            case 1:
                return ALIPAY;
            case 2:
                return WECHAT;
            case 3:
                return BAIDU;
            case 4:
                return FENQILE;
            case 5:
                return YWT;
            case 6:
                return WALLET;
            case 7:
                return UNION;
            case 8:
                return ANDROIDPAY;
            case 9:
                return HUAFEI;
            case 10:
                return SHENGPAY_ALI;
            case 11:
                return SHENGPAY_WX;
            case 12:
                return LITEPAY_MINI_PROGRAM;
            default:
                return null;

        }
    }

    /**
     * Matching is exact and case-sensitive, so "Alipay" or any unknown name returns null. A null
     * name throws NullPointerException, because a string switch calls hashCode on its argument.
     */
    public static PayChannel getChannelFromName(String name) {
        switch (name) {
            case "litepay_mini_program":
                return LITEPAY_MINI_PROGRAM;
            case "shengpay_ali":
                return SHENGPAY_ALI;
            case "alipay":
                return ALIPAY;
            case "huafei":
                return HUAFEI;
            case "wallet":
                return WALLET;
            case "weixin":
                return WECHAT;
            case "fql":
                return FENQILE;
            case "baidu":
                return BAIDU;
            case "union_widget":
                return UNION;
            case "cmb_ywt":
                return YWT;
            case "android_pay":
                return ANDROIDPAY;
            case "shengpay_wx":
                return SHENGPAY_WX;
            default:
                return null;

        }
    }
}
