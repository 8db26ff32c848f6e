package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the older JSON responses: a result code and a message (sent as "msg",
 * sometimes "message"). Subclasses add their own data field.
 */
public class JsonBaseResult {
    @SerializedName("code")
    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
