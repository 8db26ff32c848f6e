/*
 * Parses a JSON payment-status response into a code, a message and a paid flag taken from
 * data.pay_success. The constructor does all the parsing and the getters read its result.
 */
package com.business.core.libs.tools.pay.utils;

import android.text.TextUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 分期乐支付状态检测
 */
public class FenqileCheckData {

    private String code;
    private String message;
    private boolean payStatue;

    public FenqileCheckData(String jsonResult) {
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
                // An absent key leaves payStatue at its default false, so a missing field reads
                // the same as unpaid.
                if (data.has("pay_success")) {
                    // Only the text "true" after optString marks success; a JSON boolean true also
                    // becomes that text.
                    if (TextUtils.equals("true", data.optString("pay_success"))) {
                        setPayStatue(true);
                    } else {
                        setPayStatue(false);
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors, including a top-level value or a data value that is not an object, end
            // parsing silently and keep the fields set so far.
            e.printStackTrace();
        }
    }

    private void setCode(String code) {
        this.code = code;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    public void setPayStatue(boolean payStatue) {
        this.payStatue = payStatue;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPayStatue() {
        return payStatue;
    }

}
