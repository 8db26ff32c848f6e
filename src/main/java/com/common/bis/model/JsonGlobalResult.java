/*
 * Gson fills this envelope; T is the payload type the caller hands to Gson. @Expose on every field
 * keeps them all mapped even when Gson is built to skip unannotated fields.
 */
package com.common.bis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the community API: code (0 on success), msg, and the payload data.
 */
public class JsonGlobalResult<T> {
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    @Expose
    @SerializedName("data")
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
