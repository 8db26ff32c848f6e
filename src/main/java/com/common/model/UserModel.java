/*
 * Serializable user record filled from JSON through Gson keys. It holds profile fields, invite
 * state, push and status flags, and withdrawal limits and balance stored as floats, plus two
 * helpers that format those floats for display. Gson builds it through the implicit no-arg
 * constructor, so status stays 1 when the JSON omits it.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 用户实体类
 */
public class UserModel implements Serializable {

    public float max_withdraw;
    //提现相关
    public float min_withdraw;
    //提现说明
    public String withdraw_tip;
    //账户余额
    @SerializedName("balance")
    public float balance;
    public String num;
    public String bonus;
    public int is_win;
    //用户状态
    @SerializedName("status")
    public int status = 1;
    //推送状态
    @SerializedName("open_push")
    public int open_push;
    //uid
    @SerializedName("uid")
    public String uid;
    //微信名字
    @SerializedName("wx_nick")
    public String wxName;
    //昵称
    @SerializedName("nick")
    public String nick;
    //头像
    @SerializedName("avatar")
    public String avatar;
    //微信id
    @SerializedName("openid")
    public String openid;
    //邀请码
    @SerializedName("invite_code")
    public String invite_code;
    //是否接收过邀请码
    @SerializedName("is_invited")
    public int invited;
    @SerializedName("cards")
    public int cards;
    //手机号
    @SerializedName("tel")
    public String tel;
    //H5 popup_tip
    @SerializedName("popup_tip")
    public String popup_tip;

    /**
     * Formats min_withdraw with the pattern 0.##, which keeps at most two decimals and drops
     * trailing zeros and a bare point. So 3.0 gives 3 and 12.5 gives 12.5.
     */
    public String getMinWithdraw() {
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(min_withdraw);
    }

    /**
     * Applies the same 0.## formatting to balance. A new DecimalFormat is built on each call and
     * uses the default locale's decimal separator.
     */
    public String getStrBalance() {
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(balance);
    }
}
