package com.common.player.model;

import android.text.TextUtils;

import com.common.player.impl.IReadAble;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One audio clip: a title and the text it speaks, an optional ready-made audio url, the
 * synthesis speed (spd) and voice (per), and the pause in seconds before the next clip. Played
 * from the url when it is http, otherwise synthesized from the text.
 */
public class AudioEntity implements IReadAble {
	private static final int DEFAULT_SPEED = 35;

	@Expose
	@SerializedName("vid")
	private String vid;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("content")
	private String content;

	@Expose
	@SerializedName("url")
	private String url;

	@Expose
	@SerializedName("spd")
	private int spd;

	@Expose
	@SerializedName("per")
	private String per;

	@Expose
	@SerializedName("nextInterval")
	private int nextInterval;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSpd() {
		return spd;
	}

	public void setSpd(int spd) {
		this.spd = spd;
	}

	public String getPer() {
		return per;
	}

	public void setPer(String per) {
		this.per = per;
	}

	public void setNextInterval(int nextInterval) {
		this.nextInterval = nextInterval;
	}

	/**
	 * The vid, else the url, else the text.
	 */
	@Override
	public String getReadAbleId() {
		if (!TextUtils.isEmpty(vid)) {
			return vid;
		}
		if (!TextUtils.isEmpty(url)) {
			return url;
		}
		return content == null ? "" : content;
	}

	@Override
	public int getNextInterval() {
		return nextInterval;
	}

	/**
	 * Playable when there is a url or a text to synthesize.
	 */
	@Override
	public boolean canPlay() {
		return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(content);
	}

	/**
	 * Whether playback of this clip may be cut off; single clips may not.
	 */
	public boolean isAbort() {
		return false;
	}

	/**
	 * The text, or the url for a clip without text, so url-only clips get distinct cache files.
	 */
	@Override
	public String getCacheContent() {
		if (TextUtils.isEmpty(content)) {
			return url;
		}
		return content;
	}

	/**
	 * Built on each call from the clip's speed (35 when not set) and the default voice.
	 */
	@Override
	public VoiceSetting getVoiceSetting() {
		VoiceSetting setting = new VoiceSetting();
		setting.setVoiceSpeed(spd > 0 ? spd : DEFAULT_SPEED);
		setting.setVoiceType(0);
		return setting;
	}
}
