/*
 * Response wrapper: the JSON keys "current" and "expire" fill the two record groups through
 * @SerializedName. A flat item list is kept separately.
 */
package com.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordObject {
    /**
     * 本期完结数据
     */
    @SerializedName("current")
    @Expose
    public RecordGroup currentGroup;
    /**
     * 已过期的数据
     */
    @SerializedName("expire")
    @Expose
    public RecordGroup expireGroup;
    /**
     * 用于加载更多
     */
    public List<RecordItem> list;
}
