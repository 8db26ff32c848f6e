/*
 * Holds the user's profile as Gson reads it from the JSON keys named in @SerializedName. Every
 * field carries @Expose, so it is kept even when Gson reads only exposed fields. The profile
 * fields have getters and setters, while the vip fields have only getters and are read together by
 * isVip.
 */
package com.common.question.model;

import com.common.model.bean.School;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's profile: nick names, avatar url, sex, phone and school.
 */
public class TgUserInfo implements Serializable {
	@Expose
	@SerializedName("nick")
	private String nick;

	/**
	 * This is a JSON key separate from nick; getNickName and setNickName read and write this
	 * field, not nick.
	 */
	@Expose
	@SerializedName("nickname")
	private String nickname;

	@Expose
	@SerializedName("avatar")
	private String avatar;

	@Expose
	@SerializedName("sex")
	private int sex;

	@Expose
	@SerializedName("phone")
	private String phone;

	@Expose
	@SerializedName("school")
	private School school;

	@Expose
	@SerializedName("is_vip")
	private int is_vip;

	@Expose
	@SerializedName("is_expire")
	private int is_expire;

	@Expose
	@SerializedName("vip_type")
	private int vipType;

	@Expose
	@SerializedName("vip_expire_time")
	private String vipExpireTime;

	public int getVipType() {
		return vipType;
	}

	public String getVipExpireTime() {
		return vipExpireTime;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNickName() {
		return nickname;
	}

	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public School getSchool() {
		return school;
	}

	public void setSchool(School school) {
		this.school = school;
	}

	/**
	 * True only when is_vip is 1 and the vip has not expired (is_expire is not 1).
	 */
	public boolean isVip() {
		// When is_vip or is_expire is absent from the JSON it stays 0, so missing vip data gives
		// false, while is_vip 1 with is_expire 0 gives true.
		return is_vip == 1 && is_expire != 1;
	}

	@Override
	public String toString() {
		// Leaves out phone, school and the vip fields.
		return "TgUserInfo{" +
				"nick='" + nick + '\'' +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", sex=" + sex +
				'}';
	}
}
