package com.common.player.model;

/**
 * How a text is spoken: source, voice type (0 xiaoyan, otherwise xiaoyu) and speed. toString is
 * part of the voice cache key, so it lists every value.
 */
public class VoiceSetting {
	private String source;
	private ConfigEntity config;
	private int voiceSpeed;
	private int voiceType;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public ConfigEntity getConfig() {
		return config;
	}

	public void setConfig(ConfigEntity config) {
		this.config = config;
	}

	public int getVoiceSpeed() {
		return voiceSpeed;
	}

	public void setVoiceSpeed(int voiceSpeed) {
		this.voiceSpeed = voiceSpeed;
	}

	public int getVoiceType() {
		return voiceType;
	}

	public void setVoiceType(int voiceType) {
		this.voiceType = voiceType;
	}

	@Override
	public String toString() {
		return "VoiceSetting{" +
				"source='" + source + '\'' +
				", voiceSpeed=" + voiceSpeed +
				", voiceType=" + voiceType +
				'}';
	}

	/**
	 * Extra synthesis configuration; none is set by the callers.
	 */
	public static class ConfigEntity {
	}
}
