/*
 * Splits an Alipay result string on semicolons. For each part, it reads the text between "key={"
 * and the part's last "}" into resultStatus, memo or result. An empty input leaves all three
 * fields null, and toString then prints them as "null".
 */
package com.business.core.libs.tools.pay.sdk;

import android.text.TextUtils;

/**
 * Parses the result string returned by Alipay's PayTask, in the form
 * "resultStatus={9000};memo={...};result={...}".
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            // The "=" stops parts that start with "resultStatus" from also matching here.
            if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // Taking the last brace keeps values that contain braces whole: "result={a{b}}" gives
        // "a{b}".
        int end = content.lastIndexOf("}");
        // A part with no "key={", or no closing brace after it, yields an empty string rather than
        // null. For example, "memo=" gives "".
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
