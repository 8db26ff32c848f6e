/*
 * Gson-mapped holder for exp_up, gold_up and a UserInfo. The int fields start at 0, and Gson keeps
 * that value when a key is absent because the class has a no-argument constructor.
 */
package com.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtralInfoModel {
    @SerializedName("exp_up")
    @Expose
    private int exp_up = 0;
    @SerializedName("gold_up")
    @Expose
    private int gold_up = 0;
    @SerializedName("user")
    @Expose
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getExp_up() {
        return exp_up;
    }

    public void setExp_up(int exp_up) {
        this.exp_up = exp_up;
    }

    public int getGold_up() {
        return gold_up;
    }

    public void setGold_up(int gold_up) {
        this.gold_up = gold_up;
    }
}
