/*
 * Error value carrying a numeric code and a message; the static makeError helpers build it, using
 * -1 when no code is given.
 */
package com.common.model;

/**
 * Failure reported through UpdateListener.onError: a message and an optional code.
 */
public class Error {
    private int code;
    private String msg;

    /**
     * Leaves code at 0 and msg null until the setters run.
     */
    public Error() {
    }

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Error makeError(String msg) {
        return new Error(-1, msg);
    }

    public static Error makeError(int code, String msg) {
        return new Error(code, msg);
    }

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

    @Override
    public String toString() {
        // For example, makeError("timeout") prints Error{code=-1, msg='timeout'}.
        return "Error{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
