/*
 * Parses a JSON pay response into code, message, the raw order_param text and an appid taken from
 * inside that text. order_param is itself a JSON string, so it is parsed a second time after being
 * stored.
 */
package com.business.core.libs.tools.pay.utils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 翼支付请求参数实体
 */
public class YwtPayData {

    private String code;
    private String message;
    private String payParams;
    private String wechatAppId;

    public YwtPayData(String jsonResult) {
        try {
            JSONTokener jsonParser = new JSONTokener(jsonResult);
            JSONObject result = (JSONObject) jsonParser.nextValue();
            if (result.has("code")) {
                setCode(result.optString("code"));
            }
            if (result.has("message")) {
                setMessage(result.optString("message"));
            }
            if (result.has("data")) {
                JSONObject data = result.optJSONObject("data");
                if (data.has("order_param")) {
                    // Stored before the second parse so that the raw text is kept even if it is
                    // not valid JSON.
                    setPayParams(data.optString("order_param"));
                    // Reads back the value just stored; an order_param that is not valid JSON
                    // throws here, and the catch leaves wechatAppId null.
                    JSONObject dataObject = new JSONObject(getPayParams());
                    // appid is optional inside order_param; without it wechatAppId stays null.
                    if (dataObject.has("appid")) {
                        setWechatAppId(dataObject.optString("appid"));
                    }
                }
            }
        } catch (Exception e) {
            // All failures end parsing silently, so any getter may return null.
            e.printStackTrace();
        }
    }

    private void setCode(String code) {
        this.code = code;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPayParams() {
        return payParams;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

}
