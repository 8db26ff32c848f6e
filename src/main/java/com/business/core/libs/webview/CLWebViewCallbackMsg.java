/*
 * Collects a reply for a JavaScript bridge call: a callback id, an integer result code, an
 * optional message and a map of typed data values. getJson turns these into one object-literal
 * string. Instances are made through build, which sets the id and result. The put and add
 * overloads limit which value types go into the data map.
 */
package com.business.core.libs.webview;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CLWebViewCallbackMsg {
    private String callbackId;
    private Map<String, Object> data;
    private int result;
    private String message;
    protected boolean isCallback;
    /**
     * Public flag that is not read by any code shown here.
     */
    public boolean canRepeatCallback = false;

    public CLWebViewCallbackMsg() {
        data = new HashMap<>();
    }

    /**
     * Lists are stored as Collections; getJson writes only their Map elements.
     */
    public void add(String key, List<Object> values) {
        data.put(key, values);
    }

    public void put(String key, int value) {
        data.put(key, value);
    }

    public void put(String key, long value) {
        data.put(key, value);
    }

    public void put(String key, boolean value) {
        data.put(key, value);
    }

    public void put(String key, String value) {
        data.put(key, value);
    }

    public void put(String key, List<Map<String, String>> values) {
        data.put(key, values);
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Builds a JavaScript-style object literal with unquoted keys. For example, result 1, message
     * "ok" and data {n:3} give {result:1,message:"ok",data:{n:3}}. The message and data parts are
     * left out when they are empty. Data keys come out in HashMap iteration order, not insertion
     * order.
     */
    public String getJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{result:");
        sb.append(result);
        // A null or empty message leaves the field out entirely.
        if (!TextUtils.isEmpty(message)) {
            sb.append(",message:\"");
            sb.append(message);
            sb.append("\"");
        }
        if (!data.isEmpty()) {
            sb.append(",data:{");
            int i = 0;
            int size = data.size();
            for (String key : data.keySet()) {
                i++;
                sb.append(key);
                sb.append(":");
                Object value = data.get(key);
                if (value instanceof Integer) {
                    sb.append((Integer) value);
                } else if (value instanceof Long) {
                    sb.append((Long) value);
                } else if (value instanceof String) {
                    sb.append("\"");
                    sb.append((String) value);
                    sb.append("\"");
                } else if (value instanceof Collection) {
                    int j = 0;
                    @SuppressWarnings("unchecked")
                    Collection<Object> collection = (Collection<Object>) value;
                    int s = collection.size();
                    sb.append("[");
                    Iterator<Object> iterator = collection.iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        j++;
                        if (o instanceof Map) {
                            // Map elements are written as real JSON through JSONObject. Other
                            // element types add nothing but still count toward the comma
                            // separators.
                            JSONObject jo = new JSONObject((Map) o);
                            sb.append(jo.toString());
                        }
                        if (j < s) {
                            sb.append(",");
                        }
                    }
                    sb.append("]");
                } else {
                    sb.append("\"");
                    sb.append(value);
                    sb.append("\"");
                }
                // i counts the keys written so far, so no comma follows the last entry.
                if (i < size) {
                    sb.append(",");
                }
            }
            sb.append("}");
        }
        sb.append("}");
        return sb.toString();
    }

    public static CLWebViewCallbackMsg build(String callbackId) {
        // Result defaults to 1 when no code is given.
        return build(callbackId, 1);

    }

    public static CLWebViewCallbackMsg build(String callbackId, int result) {
        CLWebViewCallbackMsg callbackMsg = new CLWebViewCallbackMsg();
        callbackMsg.callbackId = callbackId;
        callbackMsg.result = result;
        return callbackMsg;
    }
}
