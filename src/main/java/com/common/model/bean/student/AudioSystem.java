/*
 * Mutable settings record that groups city, system and site ids and names with several int flags
 * and counters. No method derives one field from another. nextInterval and randomCount are public
 * and also have accessors, so they can be written without their setters. setRandomIndex starts as
 * an empty string and playOrderMaxValue as 0, while the other strings start as null.
 */
package com.common.model.bean.student;

public class AudioSystem {

	/**
	 * Public as well as wrapped by getNextInterval and setNextInterval, so a direct write and a
	 * setter call have the same effect.
	 */
	public int nextInterval;

	/**
	 * Also public, so it can be read or changed either directly or through getRandomCount and
	 * setRandomCount.
	 */
	public int randomCount; // 动态随机数

	private int lightRule;

	//无限随的那个随机数
	private int maxRandomCount;

	private String cityid;

	private String cityname;

	private String systemid;

	private String systemname;

	private String tag;

	/**
	 * isOfficial, useOfficial and isNeedTipVoice are plain ints with no range check, so any value
	 * set is returned unchanged.
	 */
	private int isOfficial;

	private int useOfficial;

	private int isNeedTipVoice;

	private int recCid;

    private String recName;

	private String siteName;

	private String siteId;

	/**
	 * Starts empty rather than null, so reading it before any set returns an empty string.
	 */
	private String setRandomIndex = "";

	/**
	 * Explicitly 0, the same as the int default.
	 */
	private int playOrderMaxValue = 0;

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteId() {
		return siteId;
	}

	public int getRandomCount() {
		return randomCount;
	}

	public void setRandomCount(int randomCount) {
		this.randomCount = randomCount;
	}

	public int getPlayOrderMaxValue() {
		return playOrderMaxValue;
	}

	public void setPlayOrderMaxValue(int playOrderMaxValue) {
		this.playOrderMaxValue = playOrderMaxValue;
	}

	public void setSetRandomIndex(String setRandomIndex) {
		this.setRandomIndex = setRandomIndex;
	}

	public String getSetRandomIndex() {
		return setRandomIndex;
	}

	public int getLightRule() {
		return lightRule;
	}

	public void setLightRule(int lightRule) {
		this.lightRule = lightRule;
	}

	public int getMaxRandomCount() {
		return maxRandomCount;
	}

	/**
	 * Stored as given; nothing here ties it to randomCount or checks that one stays within the
	 * other.
	 */
	public void setMaxRandomCount(int maxRandomCount) {
		this.maxRandomCount = maxRandomCount;
	}

	public int getNextInterval() {
		return nextInterval;
	}

	public void setNextInterval(int nextInterval) {
		this.nextInterval = nextInterval;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getSystemid() {
		return systemid;
	}

	public void setSystemid(String systemid) {
		this.systemid = systemid;
	}

	public String getSystemname() {
		return systemname;
	}

	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getIsOfficial() {
		return isOfficial;
	}

	public void setIsOfficial(int isOfficial) {
		this.isOfficial = isOfficial;
	}

	public int getUseOfficial() {
		return useOfficial;
	}

	public void setUseOfficial(int useOfficial) {
		this.useOfficial = useOfficial;
	}

	public int getIsNeedTipVoice() {
		return isNeedTipVoice;
	}

	public void setIsNeedTipVoice(int isNeedTipVoice) {
		this.isNeedTipVoice = isNeedTipVoice;
	}

	public int getRecCid() {
		return recCid;
	}

	public void setRecCid(int recCid) {
		this.recCid = recCid;
	}

	public String getRecName() {
		return recName;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}
}
