package com.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose payload is one object under the JSON key "data".
 */
public class JsonObjectHolder<T> extends BaseJsonHolder {
    @Expose
    @SerializedName( "data" )
    private T data;

    public T getData() {
        return data;
    }

    public void setData( T data ) {
        this.data = data;
    }
}
