/*
 * Generic Gson holder whose only field maps the JSON key list; T is whatever type the caller asks
 * Gson to parse it as.
 */
package com.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseListObject<T> {
    @Expose
    @SerializedName( "list" )
    private T list;

    public T getList() {
        return list;
    }

    public void setList( T list ) {
        this.list = list;
    }
}
