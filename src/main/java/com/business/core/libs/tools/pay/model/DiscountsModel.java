/*
 * Parses a JSON response string into public fields: the top-level code and message, the
 * per-channel values from the data object, and the per-channel discount values from the discount
 * object nested inside data. A field is assigned only when its key exists, so an absent key leaves
 * that field null. All parsing happens in the constructor. Any exception is printed and swallowed,
 * so bad input yields a partly or fully unset model rather than a thrown error.
 */
package com.business.core.libs.tools.pay.model;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DiscountsModel {
    public String code;

    public String message;

    public String data;

    //微信
    public String weixin;

    //支付宝
    public String alipay;

    public String union_widget;

    //招行
    public String cmb_ywt;

    //百度
    public String baidu;

    public String huafei;
    //androidpay
    public String android_pay;


    public String baidu_discount;
    public String alipay_discount;
    public String weixin_discount;
    public String cmb_ywt_discount;
    public String union_widget_discount;
    public String huafei_discount;
    public String android_pay_discount;

    public DiscountsModel(String str) {
        try {
            // nextValue returns whatever the first JSON value is, so a top-level array fails the
            // cast and goes to the catch, leaving every field null.
            JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
            if (obj.has("code")) {
                // optString converts non-string values, so a numeric code such as 0 is stored as
                // the string "0".
                this.code = obj.optString("code");
            }
            if (obj.has("message")) {
                this.message = obj.optString("message");
            }
            if (obj.has("data")) {
                obj.optString("data");
                // optJSONObject returns null when data is not an object, for example a string; the
                // has call below then throws, and the catch ends parsing with only code and
                // message set.
                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj.has("alipay")) {
                    this.alipay = dataObj.optString("alipay");
                }
                if (dataObj.has("weixin")) {
                    this.weixin = dataObj.optString("weixin");
                }
                if (dataObj.has("cmb_ywt")) {
                    this.cmb_ywt = dataObj.optString("cmb_ywt");
                }
                if (dataObj.has("union_widget")) {
                    this.union_widget = dataObj.optString("union_widget");
                }
                if (dataObj.has("android_pay")) {
                    this.android_pay = dataObj.optString("android_pay");
                }
                if (dataObj.has("huafei")) {
                    this.huafei = dataObj.optString("huafei");
                }

                // The discount keys reuse the channel key names, so their values go to the
                // *_discount fields: data.discount.weixin lands in weixin_discount, while
                // data.weixin lands in weixin.
                if (dataObj.has("discount")) {
                    JSONObject discountObj = dataObj.optJSONObject("discount");
                    if (discountObj.has("alipay")) {
                        this.alipay_discount = discountObj.optString("alipay");
                    }
                    if (discountObj.has("weixin")) {
                        this.weixin_discount = discountObj.optString("weixin");
                    }
                    if (discountObj.has("cmb_ywt")) {
                        this.cmb_ywt_discount = discountObj.optString("cmb_ywt");
                    }
                    if (discountObj.has("union_widget")) {
                        this.union_widget_discount = discountObj.optString("union_widget");
                    }
                    if (discountObj.has("android_pay")) {
                        this.android_pay_discount = discountObj.optString("android_pay");
                    }
                    if (discountObj.has("huafei")) {
                        this.huafei_discount = discountObj.optString("huafei");
                    }
                }
            }


        } catch (Exception e) {
            // Failures are only printed and never reported to the caller, so callers should
            // null-check each field they read.
            e.printStackTrace();
        }
    }
}
