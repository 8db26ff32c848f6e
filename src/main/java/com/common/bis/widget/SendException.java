/*
 * Checked exception for failures when sending a video. It carries an integer error code, set
 * through a setter that returns the exception so the call fits inside a throw expression.
 */
package com.common.bis.widget;

public class SendException extends Exception {

    public SendException() {
        super();
    }

    public SendException(String message) {
        super(message);
    }

    public SendException setError_code(int error_code) {
        this.error_code = error_code;
        return this;
    }

    /**
     * Stays 0 unless setError_code is called, and 0 is the same value as TRANS_ING.
     */
    private int error_code;

    public int getError_code() {
        return error_code;
    }

    public SendException(String message, Throwable cause) {
        super(message, cause);
    }

    public SendException(Throwable cause) {
        super(cause);
    }

    public static final int TRANS_ERROR_BIG = 1;                //视频过大
    public static final int TRANS_ERROR_UNKNOWN = 2;            //未知原因
    public static final int TRANS_ING = 0;                      //正在转码
    public static final int TRANS_ERROR_NOT_SUPPORT = 3;      //不支持的转码模式,请使用原模式发送;
}
