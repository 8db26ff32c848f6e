/*
 * Parses a JSON response into code and message, plus mobile, timeout and ret_idx from the nested
 * data object. The constructor does all the parsing; public setters let callers overwrite any
 * field afterwards.
 */
package com.business.core.libs.tools.pay.utils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WalletCheckUserStatusData {

    private String code;
    private String message;
    private String mobile;
    private String timeout;
    private String ret_idx;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getRet_idx() {
        return ret_idx;
    }

    public void setRet_idx(String ret_idx) {
        this.ret_idx = ret_idx;
    }

    /**
     * Each key is read only if present, so a missing key leaves its field null. Every value,
     * timeout included, is kept as text through optString, so a number such as 60 becomes "60".
     */
    public WalletCheckUserStatusData(String jsonResult) {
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
                if (data.has("mobile")) {
                    setMobile(data.optString("mobile"));
                }
                if (data.has("timeout")) {
                    setTimeout(data.optString("timeout"));
                }
                // ret_idx has the same key name that getWalletPayParams sends, where it goes only
                // together with a captcha.
                if (data.has("ret_idx")) {
                    setRet_idx(data.optString("ret_idx"));
                }
            }
        } catch (Exception e) {
            // A failure part way, such as data not being an object, keeps the fields already set
            // and skips the rest.
            e.printStackTrace();
        }
    }

}
