/*
 * Parses a JSON response into a code, a message and a lock flag read from the nested data object.
 * The constructor does all the parsing and the getters only expose what it found.
 */
package com.business.core.libs.tools.pay.utils;

import android.text.TextUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 判断订单是否被锁定
 */
public class CheckData {

    private String code;
    private String message;
    private boolean isLock;

    public CheckData(String jsonResult) {
        try {
            JSONTokener jsonParser = new JSONTokener(jsonResult);
            JSONObject result = (JSONObject) jsonParser.nextValue();
            // Each key is optional; an absent key leaves its field null, or false for the lock
            // flag.
            if (result.has("code")) {
                setCode(result.optString("code"));
            }
            if (result.has("message")) {
                setMessage(result.optString("message"));
            }
            if (result.has("data")) {
                JSONObject data = result.optJSONObject("data");
                if (data.has("lock")) {
                    // optString turns a JSON boolean true into "true", so both true and "true"
                    // mean locked; any other value, such as 1 or "yes", means unlocked.
                    if (TextUtils.equals("true", data.optString("lock"))) {
                        setIsLock(true);
                    } else {
                        setIsLock(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a top-level value or a data value that is not an
            // object, ends parsing here and keeps the fields set so far.
            e.printStackTrace();
        }
    }

    private void setCode(String code) {
        this.code = code;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLock() {
        return isLock;
    }

}
