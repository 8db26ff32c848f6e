/*
 * Collects the per-section settings that arrive in one JSON object. Each key maps to a public
 * BottomTabModel field through @SerializedName, and a key missing from the JSON leaves its field
 * null. A field name need not match its key: the tuiguang key fills promptTab.
 */
package com.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeBottomTabModel {

    /**
     * 首页
     */
    @Expose
    @SerializedName("home")
    public BottomTabModel homeTab;
    /**
     * 学生
     */
    @Expose
    @SerializedName("student")
    public BottomTabModel studentTab;
    /**
     * 学习
     */
    @Expose
    @SerializedName("learn")
    public BottomTabModel learnTab;
    /**
     * 社区
     */
    @Expose
    @SerializedName("community")
    public BottomTabModel communityTab;
    /**
     * 推广
     */
    @Expose
    @SerializedName("tuiguang")
    public BottomTabModel promptTab;
    @Expose
    @SerializedName("money")
    public BottomTabModel moneyTab;
    /**
     * 我的
     */
    @Expose
    @SerializedName("mine")
    public BottomTabModel mineTab;
    /**
     * 红点
     */
    @Expose
    @SerializedName("redDot")
    public BottomTabModel redDot;
    /**
     * 底部
     */
    @Expose
    @SerializedName("bottomNav")
    public BottomTabModel bottomNav;
    /**
     * 顶部
     */
    @Expose
    @SerializedName("topNav")
    public BottomTabModel topNav;

}
