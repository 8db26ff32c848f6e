/*
 * Gson wrapper that reaches a typed list through the JSON key data and then its list key, on top
 * of whatever BaseJsonHolder holds.
 */
package com.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseTgObject<T> extends BaseJsonHolder {
    @Expose
    @SerializedName( "data" )
    private BaseListObject<T> data;


    public BaseListObject<T> getData() {
        return data;
    }

    public void setData( BaseListObject<T> data ) {
        this.data = data;
    }
}
