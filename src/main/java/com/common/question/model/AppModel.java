/*
 * Holds an app update check result, deciding forced updates and a popup key per version.
 */
package com.common.question.model;

public class AppModel {
	public String version;
	public String downloadUrl;
	/** 弹窗显示内容*/
	public String content;
	/** 是否有新版本 1 有*/
	public int hasNewVersion;
	/** 是否强制更新 1 强制更新 */
	public int forceUpdate;

	public boolean isNeedForce() {
		return hasNewVersion == 1 && forceUpdate == 1;
	}

	/**
	 * For version "2.1" this gives "p_apk_2.1"; a null version gives "p_apk_null".
	 */
	public String getPopKey() {
		return String.format("p_apk_%s", version);
	}
}
