/*
 * Plain Serializable holder for a wallet's balance, payout identity, income, cash-out limits and
 * freeze texts, plus two int status codes. Every amount is a String, so any arithmetic needs
 * parsing first.
 */
package com.common.model;

import java.io.Serializable;

public class WalletAccount implements Serializable{
	public String balance;
	public String realName;
	public String idcardNo;
	public String bank;
	public String bankNo;
	public String openid;

	public String totalIncome;
	public String curMonthIncome;

    public String quota_note;
	public String quota_detail;

	public String auth_url;//跳转地址

	public String check_txt;
	public String auth_remind_txt;//需要实名认证但审核中-认证中
	public String authed_txt;//实名认证过 , 可提现状态 ，直接得到微信openid值
	public String success_txt;//提现成功页展示文案

	public String frozenUrl;
	public String frozenMsg; // 冻结的理由
	public String frozenUrlTitle;

	public String minPerCashout;
	public String maxPerCashout;

	/**
	 * open_status and status are ints, so they read 0 when never set, which their notes treat as
	 * not opened and not bound.
	 */
	public int open_status; // 1 开通了， 0未开通
	public String count;// 剩余金额
	public int status; // 1绑定了， 0 未绑定 ， 2冻结
}
