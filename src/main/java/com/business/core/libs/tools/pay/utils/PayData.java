/*
 * Parses the reply of the pay wake-up call once, in the constructor, and exposes the results
 * through getters. Fields are filled in order. If parsing throws partway, the fields set before
 * the failure keep their values, the later ones stay null, and the only sign is a log line.
 */
package com.business.core.libs.tools.pay.utils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 唤起支付接口的返回：code（"0" 为成功）、message、data（原样的 JSON 文本，翼支付整体使用）、
 * payParams（data 里的 order_param / pay_params，交给各渠道 SDK）以及其中的微信 appid。
 */
public class PayData {

    private String code;
    private String message;
    private String data;
    private String payParams;
    private String wechatAppId;

    public PayData(String jsonResult) {
        try {
            JSONTokener jsonParser = new JSONTokener(jsonResult);
            JSONObject result = (JSONObject) jsonParser.nextValue();
            code = result.optString("code", null);
            // "message" is preferred and "msg" is the fallback. If neither key is present, message
            // is null.
            message = result.has("message") ? result.optString("message") : result.optString("msg", null);
            Object dataValue = result.opt("data");
            // A missing or JSON null data leaves data, payParams and the appid null.
            if (dataValue == null || dataValue == JSONObject.NULL) {
                return;
            }
            data = dataValue.toString();
            if (dataValue instanceof JSONObject) {
                JSONObject dataObject = (JSONObject) dataValue;
                // When both keys are present, order_param wins over pay_params.
                if (dataObject.has("order_param")) {
                    payParams = dataObject.optString("order_param");
                } else if (dataObject.has("pay_params")) {
                    payParams = dataObject.optString("pay_params");
                }
                if (dataObject.has("appid")) {
                    wechatAppId = dataObject.optString("appid");
                } else if (payParams != null && payParams.startsWith("{")) {
                    JSONObject params = new JSONObject(payParams);
                    if (params.has("appid")) {
                        wechatAppId = params.optString("appid");
                    }
                }
            } else {
                // Data that is not an object, such as a string, is passed on to the channel
                // unchanged.
                payParams = data;
            }
        } catch (Exception e) {
            CLPayLog.e("支付参数解析失败");
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getPayParams() {
        return payParams;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }
}
