/*
 * Enumerates the error codes handed to listeners: 2001 to 2019 for payment setup and channel
 * failures, and 3001 to 3003 for SMS-related failures. Each constant pairs a numeric code, read
 * through nCode or getnCode, with a Chinese message that toString returns. This is why AlipaySDK
 * passes both the code and the text to onError.
 */
package com.business.core.libs.tools.pay.sdk;

public enum ErrorCode {
    NOWECHATINITCONFIG(2001, "没有配置微信支付"), //没有配置微信支付
    NOPRICE(2002, "没有任何订单金额"),//订单金额错误
    NOWECHATINSTALL(2003, "未安装微信"), //没安装微信
    NETWORKDISCONNECT(2004, "网络连接有无（请求超时/无网络连接/url有误等）"), //网络连接有无（请求超时/无网络连接/url有误等）
    ALIPAYNETERROR(2005, "支付宝网络连接出错"),//支付宝网络连接出错
    ALIPAYFAIL(2006, "支付宝订单支付失败"), //支付宝订单支付失败
    WECHATFAIL(2007, "微信订单支付失败"), //微信订单支付失败
    WECHATNOPAYSUPPORTED(2008, "此微信版本不支持支付"), //此微信版本不支持支付
    WECHATNETERROR(2009, "微信网络连接出错"), //微信网络连接出错
    PAYCHANNEL(2010, "支付渠道有误"), //支付渠道有误
    GETPAYDATA(2011, "支付订单获取失败"), //获取支付参数失败
    NEEDACTIVITY(2012, "传入activity不可为空"), //传参失败
    NOPAYPARAMS(2013, "没有支付信息"), //没有支付参数
    NOWALLETPARAMS(2014, "没有钱包信息"), //没有钱包信息
    NOUSERDATA(2015, "用户信息校验失败"), //用户信息校验失败
    WALLETFAIL(2016, "余额订单支付失败"), //余额订单支付失败
    UPMPFAIL(2017, "银联订单支付失败"), //银联订单支付失败
    ANDROIDPAYFAIL(2018, "AndroidPay订单支付失败"), //AndroidPay订单支付失败
    ANDROIDPAYSERVICEFAIL(2019, "AndroidPay调用失败"), //AndroidPay调用失败

    FREQUENTLYREUQEST(3001, "请求过于频繁"), //请求过于频繁
    SENDSMSFAILED(3002, "发送短信失败"), //发送短信失败
    SAVESMSFAILED(3003, "缓存短信失败"), //缓存短信失败
    ;

    public final int nCode;
    private String nName;

    ErrorCode(int nCode, String nName) {
        this.nCode = nCode;
        this.nName = nName;
    }

    public int getnCode() {
        return nCode;
    }

    /**
     * Returns the message rather than the constant name, so name() is needed to get an identifier
     * such as ALIPAYFAIL.
     */
    public String toString() {
        return String.valueOf(this.nName);
    }
}
