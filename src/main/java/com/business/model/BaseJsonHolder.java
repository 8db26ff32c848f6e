package com.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common envelope of the old JSON APIs: an int "code" (0 = success) and a "msg" text, also read
 * from "message".
 */
public class BaseJsonHolder {
    @Expose
    @SerializedName( "code" )
    private int code = -1;

    @Expose
    @SerializedName( value = "msg", alternate = {"message"} )
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode( int code ) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg( String msg ) {
        this.msg = msg;
    }

    /**
     * Same text as getMsg.
     */
    public String getMessage() {
        return msg;
    }
}
