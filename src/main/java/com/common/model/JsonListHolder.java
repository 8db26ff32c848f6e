package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response holder whose payload is a list. The text comes as "message" (some endpoints send
 * "msg"; both land in the same field).
 */
public class JsonListHolder<T> {
    @SerializedName("code")
    private int code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    @SerializedName("data")
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same text as getMessage, for callers used to the object holders.
     */
    public String getMsg() {
        return message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
