/*
 * Holds one audio entry for lists and the player. It stores download URLs in three formats with
 * their etags, descriptive and display fields, prices, volume, tags, function ids and a playing
 * field. Four byte constants name the play states that playing holds, and callers move an entry
 * between them through setPlaying. No method here checks or changes state on its own; each
 * accessor reads or writes exactly one field.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

/**
 * 冥想音频列表，音乐播放模型。
 */
public class MusicInfo
{
	/** 音频播放状态（无效播放，未初始化）。 */
	public static final byte NORMAL = 0;
	/** 音频播放状态（播放中）。 */
	public static final byte PLAYING = 1;
	/** 音频播放状态（播放暂停）。 */
	public static final byte PAUSE = 2;
	/** 音频播放状态（音频加载）。 */
	public static final byte LOADING = 3;

	/**
	 * No constructor is declared, so int fields start at 0, music_volume at 0.0f, and every String
	 * or list at null until set.
	 */
	private int curver;
	/**
	 * musicurl, musicurl_m4a and musicurl_try each pair with an _etag field of the same stem. Each
	 * setter writes only its own field, so replacing a URL leaves its etag as it was.
	 */
	private String musicurl;
	private String musicurl_m4a;
	private String musicurl_try;
	private int needcoin;
	private String musicurl_etag;
	private String musicurl_m4a_etag;
	private String musicurl_try_etag;
	private String resurl;
	private String musicdesc;
	private int lab_pure_music;
	private String music_animation;
	private int should_delete;
	private int id;
	private int index_music_plus;
	private int music_hq;
	private int music_tag_smallsleep;
	/**
	 * A float with no range check. The setter stores any value, including negatives or NaN,
	 * unchanged.
	 */
	private float music_volume;
	private String color_music_plus;
	private String music_secret;
	private List<TagInfo> online_tag;
	private int func_type;
	private int func_id;
	// 付费内容参数
	private String price;
	private String price_origin;
	/** 此参数只作播放状态标记。 */
	private int playing;
	
	/**
	 * Returns the stored list itself, or null if it was never set. Edits made to it change this
	 * entry.
	 */
	public List<TagInfo> getOnline_tag()
	{
		return online_tag;
	}

	public void setOnline_tag(List<TagInfo> online_tag)
	{
		this.online_tag = online_tag;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getIndex_music_plus()
	{
		return index_music_plus;
	}

	public void setIndex_music_plus(int index_music_plus)
	{
		this.index_music_plus = index_music_plus;
	}

	public int getCurver()
	{
		return curver;
	}

	public void setCurver(int curver)
	{
		this.curver = curver;
	}

	public String getMusicurl()
	{
		return musicurl;
	}

	public void setMusicurl(String musicurl)
	{
		this.musicurl = musicurl;
	}

	public String getMusicurl_m4a()
	{
		return musicurl_m4a;
	}

	public void setMusicurl_m4a(String musicurl_m4a)
	{
		this.musicurl_m4a = musicurl_m4a;
	}

	public String getMusicurl_try()
	{
		return musicurl_try;
	}

	public void setMusicurl_try(String musicurl_try)
	{
		this.musicurl_try = musicurl_try;
	}

	public int getNeedcoin()
	{
		return needcoin;
	}

	public void setNeedcoin(int needcoin)
	{
		this.needcoin = needcoin;
	}

	public String getMusicurl_etag()
	{
		return musicurl_etag;
	}

	public void setMusicurl_etag(String musicurl_etag)
	{
		this.musicurl_etag = musicurl_etag;
	}

	public String getMusicurl_m4a_etag()
	{
		return musicurl_m4a_etag;
	}

	public void setMusicurl_m4a_etag(String musicurl_m4a_etag)
	{
		this.musicurl_m4a_etag = musicurl_m4a_etag;
	}

	public String getMusicurl_try_etag()
	{
		return musicurl_try_etag;
	}

	public void setMusicurl_try_etag(String musicurl_try_etag)
	{
		this.musicurl_try_etag = musicurl_try_etag;
	}

	public String getResurl()
	{
		return resurl;
	}

	public void setResurl(String resurl)
	{
		this.resurl = resurl;
	}

	public String getMusicdesc()
	{
		return musicdesc;
	}

	public void setMusicdesc(String musicdesc)
	{
		this.musicdesc = musicdesc;
	}

	public int getLab_pure_music()
	{
		return lab_pure_music;
	}

	public void setLab_pure_music(int lab_pure_music)
	{
		this.lab_pure_music = lab_pure_music;
	}

	public String getColor_music_plus()
	{
		return color_music_plus;
	}

	public void setColor_music_plus(String color_music_plus)
	{
		this.color_music_plus = color_music_plus;
	}

	public int getShould_delete()
	{
		return should_delete;
	}

	public void setShould_delete(int should_delete)
	{
		this.should_delete = should_delete;
	}

	public String getMusic_animation()
	{
		return music_animation;
	}

	public void setMusic_animation(String music_animation)
	{
		this.music_animation = music_animation;
	}

	public int getMusic_hq()
	{
		return music_hq;
	}

	public void setMusic_hq(int music_hq)
	{
		this.music_hq = music_hq;
	}

	public int getMusic_tag_smallsleep()
	{
		return music_tag_smallsleep;
	}

	public void setMusic_tag_smallsleep(int music_tag_smallsleep)
	{
		this.music_tag_smallsleep = music_tag_smallsleep;
	}


	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice_origin() {
		return price_origin;
	}

	public void setPrice_origin(String price_origin) {
		this.price_origin = price_origin;
	}

	public String getMusic_secret() {
		return music_secret;
	}

	public void setMusic_secret(String music_secret) {
		this.music_secret = music_secret;
	}

	public float getMusic_volume() {
		return music_volume;
	}

	public void setMusic_volume(float music_volume) {
		this.music_volume = music_volume;
	}

	public int getFunc_type() {
		return func_type;
	}

	public void setFunc_type(int func_type) {
		this.func_type = func_type;
	}

	public int getFunc_id() {
		return func_id;
	}

	public void setFunc_id(int func_id) {
		this.func_id = func_id;
	}

	/**
	 * Returns the raw int. Since the field starts at 0, an entry never given a state reads as
	 * NORMAL, and nothing rejects values outside 0 to 3.
	 */
	public int getPlaying() {
		return playing;
	}

	/**
	 * The byte constants widen to int here, so setPlaying(PAUSE) stores 2. Each call simply
	 * overwrites the value with no transition check, so the caller decides the order, such as
	 * LOADING before PLAYING.
	 */
	public void setPlaying(int playing) {
		this.playing = playing;
	}
}
