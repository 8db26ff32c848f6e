/*
 * Holds one broadcast record as a mutable bean. It has scalar fields for title, audio links,
 * covers, text and counters, plus two nested types: one for per-entry audio data and one for share
 * text. Apart from getters and setters, the only logic is getIcons and getIconIDs, which use Gson
 * on every call to parse the JSON array strings in broadcast_icons and broadcast_icons_ids into
 * lists. No other field is cached, validated or derived. If instances are filled by Gson with its
 * default naming, each field takes the key with the same snake_case name, so renaming a field
 * changes which key fills it.
 */
package com.business.api.bean;

import com.common.model.TagInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * No constructor is declared, so every int field starts at 0 and every String, list and nested
 * object starts at null until a setter or a deserializer fills it. Getters return these values
 * unchanged.
 */
public class GoodNightDetail {
	private int broadcast_id;
	private String broadcast_title;
	private String broadcast_tags;
	private String broadcast_cover;
	private String broadcast_period;
	private String broadcast_audio_link;
	private String broadcast_audio_link_mini;
	private int broadcast_audio_duration;
	private String broadcast_audio_source;
	private String broadcast_audio_etag;
	/**
	 * Holds raw JSON array text rather than a list. getIcons parses it on each call, and nothing
	 * updates this string when a returned list is changed.
	 */
	private String broadcast_icons;
	/**
	 * Holds JSON array text that getIconIDs parses into Integer values. It is independent of
	 * broadcast_icons, and the class never checks that the two arrays have the same length.
	 */
	private String broadcast_icons_ids;
	private String broadcast_author;
	private String broadcast_speaker;
	private String broadcast_content_text;
	private String broadcast_content_card;
	/**
	 * The play, praise and comment counts are strings, not numbers. They can be shown as given,
	 * but they must be parsed before any arithmetic or numeric comparison.
	 */
	private String broadcast_play_count;
	private String broadcast_praise_count;
	private String broadcast_comment_count;
	private String broadcast_summary;
	/**
	 * Kept as a raw int, with no conversion to a date or time type anywhere in this class.
	 */
	private int created_at;
	private String music_secret;
	private String cover_bigcard;
	private String cover_minicard;
	private String color_bigcard;
	private String bg_detail;
	/**
	 * These structured entries are held apart from the broadcast_icons and broadcast_icons_ids
	 * strings, and setting one never changes the others.
	 */
	private List<BroadcastIconsDataBean> broadcast_icons_data;
	private BroadcastShareInfoBean broadcast_share_info;
	private List<TagInfo> online_tag;
	private int online_listen;
	private int curver;
	private int func_type;
	private int func_id;


	public int getBroadcast_id() {
		return broadcast_id;
	}

	public void setBroadcast_id(int broadcast_id) {
		this.broadcast_id = broadcast_id;
	}

	public String getBroadcast_title() {
		return broadcast_title;
	}

	public void setBroadcast_title(String broadcast_title) {
		this.broadcast_title = broadcast_title;
	}

	public String getBroadcast_tags() {
		return broadcast_tags;
	}

	public void setBroadcast_tags(String broadcast_tags) {
		this.broadcast_tags = broadcast_tags;
	}

	public String getBroadcast_cover() {
		return broadcast_cover;
	}

	public void setBroadcast_cover(String broadcast_cover) {
		this.broadcast_cover = broadcast_cover;
	}

	public String getBroadcast_period() {
		return broadcast_period;
	}

	public void setBroadcast_period(String broadcast_period) {
		this.broadcast_period = broadcast_period;
	}

	public String getBroadcast_audio_link() {
		return broadcast_audio_link;
	}

	public void setBroadcast_audio_link(String broadcast_audio_link) {
		this.broadcast_audio_link = broadcast_audio_link;
	}

	public String getBroadcast_audio_link_mini() {
		return broadcast_audio_link_mini;
	}

	public void setBroadcast_audio_link_mini(String broadcast_audio_link_mini) {
		this.broadcast_audio_link_mini = broadcast_audio_link_mini;
	}

	public int getBroadcast_audio_duration() {
		return broadcast_audio_duration;
	}

	public void setBroadcast_audio_duration(int broadcast_audio_duration) {
		this.broadcast_audio_duration = broadcast_audio_duration;
	}

	public String getBroadcast_audio_source() {
		return broadcast_audio_source;
	}

	public void setBroadcast_audio_source(String broadcast_audio_source) {
		this.broadcast_audio_source = broadcast_audio_source;
	}

	public String getBroadcast_audio_etag() {
		return broadcast_audio_etag;
	}

	public void setBroadcast_audio_etag(String broadcast_audio_etag) {
		this.broadcast_audio_etag = broadcast_audio_etag;
	}

	public String getBroadcast_icons() {
		return broadcast_icons;
	}

	public void setBroadcast_icons(String broadcast_icons) {
		this.broadcast_icons = broadcast_icons;
	}

	public String getBroadcast_icons_ids() {
		return broadcast_icons_ids;
	}

	public void setBroadcast_icons_ids(String broadcast_icons_ids) {
		this.broadcast_icons_ids = broadcast_icons_ids;
	}

	public String getBroadcast_author() {
		return broadcast_author;
	}

	public void setBroadcast_author(String broadcast_author) {
		this.broadcast_author = broadcast_author;
	}

	public String getBroadcast_speaker() {
		return broadcast_speaker;
	}

	public void setBroadcast_speaker(String broadcast_speaker) {
		this.broadcast_speaker = broadcast_speaker;
	}

	public String getBroadcast_content_text() {
		return broadcast_content_text;
	}

	public void setBroadcast_content_text(String broadcast_content_text) {
		this.broadcast_content_text = broadcast_content_text;
	}

	public String getBroadcast_content_card() {
		return broadcast_content_card;
	}

	public void setBroadcast_content_card(String broadcast_content_card) {
		this.broadcast_content_card = broadcast_content_card;
	}

	public String getBroadcast_play_count() {
		return broadcast_play_count;
	}

	public void setBroadcast_play_count(String broadcast_play_count) {
		this.broadcast_play_count = broadcast_play_count;
	}

	public String getBroadcast_praise_count() {
		return broadcast_praise_count;
	}

	public void setBroadcast_praise_count(String broadcast_praise_count) {
		this.broadcast_praise_count = broadcast_praise_count;
	}

	public String getBroadcast_comment_count() {
		return broadcast_comment_count;
	}

	public void setBroadcast_comment_count(String broadcast_comment_count) {
		this.broadcast_comment_count = broadcast_comment_count;
	}

	public String getBroadcast_summary() {
		return broadcast_summary;
	}

	public void setBroadcast_summary(String broadcast_summary) {
		this.broadcast_summary = broadcast_summary;
	}

	public int getCreated_at() {
		return created_at;
	}

	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}

	public String getMusic_secret() {
		return music_secret;
	}

	public void setMusic_secret(String music_secret) {
		this.music_secret = music_secret;
	}

	public String getCover_bigcard() {
		return cover_bigcard;
	}

	public void setCover_bigcard(String cover_bigcard) {
		this.cover_bigcard = cover_bigcard;
	}

	public String getCover_minicard() {
		return cover_minicard;
	}

	public void setCover_minicard(String cover_minicard) {
		this.cover_minicard = cover_minicard;
	}

	public String getColor_bigcard() {
		return color_bigcard;
	}

	public void setColor_bigcard(String color_bigcard) {
		this.color_bigcard = color_bigcard;
	}

	public String getBg_detail() {
		return bg_detail;
	}

	public void setBg_detail(String bg_detail) {
		this.bg_detail = bg_detail;
	}

	/**
	 * Returns null until set, so callers must check it before reading the title, link or image.
	 */
	public BroadcastShareInfoBean getBroadcast_share_info() {
		return broadcast_share_info;
	}

	public void setBroadcast_share_info(BroadcastShareInfoBean broadcast_share_info) {
		this.broadcast_share_info = broadcast_share_info;
	}

	public int getOnline_listen() {
		return online_listen;
	}

	public void setOnline_listen(int online_listen) {
		this.online_listen = online_listen;
	}

	/**
	 * This getter and getBroadcast_icons_data hand back the stored list object itself, so edits
	 * made through them change this bean.
	 */
	public List<TagInfo> getOnline_tag() {
		return online_tag;
	}

	public void setOnline_tag(List<TagInfo> online_tag) {
		this.online_tag = online_tag;
	}

	public List<BroadcastIconsDataBean> getBroadcast_icons_data() {
		return broadcast_icons_data;
	}

	public void setBroadcast_icons_data(List<BroadcastIconsDataBean> broadcast_icons_data) {
		this.broadcast_icons_data = broadcast_icons_data;
	}

	/**
	 * Parses broadcast_icons as a JSON array of strings with a new Gson instance on each call; for
	 * example, ["a","b"] gives a two-element list. A null field yields null rather than an empty
	 * list, and text that is not a JSON array makes Gson throw JsonSyntaxException. Each call
	 * builds a fresh list, so changes to it never reach the stored string.
	 */
	public List<String> getIcons()
	{
		// The anonymous TypeToken subclass carries the full List<String> type at runtime, so Gson
		// knows the element type despite generic erasure.
		return new Gson().fromJson(broadcast_icons, new TypeToken<List<String>>() {}.getType());
	}

	/**
	 * Parses broadcast_icons_ids the same way as getIcons: a new Gson and a new list per call, and
	 * null returned for a null field.
	 */
	public List<Integer> getIconIDs()
	{
		// Elements are read as Integer, so [3,7] yields 3 and 7. An element such as 3.5, or a
		// word, makes the parse throw JsonSyntaxException.
		return new Gson().fromJson(broadcast_icons_ids, new TypeToken<List<Integer>>() {}.getType());
	}

	public int getCurver() {
		return curver;
	}

	public void setCurver(int curver) {
		this.curver = curver;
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
	 * One audio entry attached to a broadcast. Every field here also exists in MusicInfo with the
	 * same name and type. MusicInfo adds animation, volume, secret, tags, function ids and a play
	 * state, so values copy across one field at a time with no type change.
	 */
	public static class BroadcastIconsDataBean {
		private int id;
		private int index_music_plus;
		private int curver;
		/**
		 * musicurl, musicurl_m4a and musicurl_try each pair with an _etag field of the same stem
		 * below. Each setter writes only its own field, so replacing a URL leaves its etag
		 * unchanged until that etag is set too.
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
		private String color_music_plus;
		private int should_delete;
		private int music_hq;
		private int music_tag_smallsleep;
		// 付费内容参数
		private String price;
		/**
		 * price and price_origin are both plain text, kept exactly as set, with no parsing,
		 * rounding or comparison here. Code that compares them has to parse both first.
		 */
		private String price_origin;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getIndex_music_plus() {
			return index_music_plus;
		}

		public void setIndex_music_plus(int index_music_plus) {
			this.index_music_plus = index_music_plus;
		}

		public int getCurver() {
			return curver;
		}

		public void setCurver(int curver) {
			this.curver = curver;
		}

		public String getMusicurl() {
			return musicurl;
		}

		public void setMusicurl(String musicurl) {
			this.musicurl = musicurl;
		}

		public String getMusicurl_m4a() {
			return musicurl_m4a;
		}

		public void setMusicurl_m4a(String musicurl_m4a) {
			this.musicurl_m4a = musicurl_m4a;
		}

		public String getMusicurl_try() {
			return musicurl_try;
		}

		public void setMusicurl_try(String musicurl_try) {
			this.musicurl_try = musicurl_try;
		}

		public int getNeedcoin() {
			return needcoin;
		}

		public void setNeedcoin(int needcoin) {
			this.needcoin = needcoin;
		}

		public String getMusicurl_etag() {
			return musicurl_etag;
		}

		public void setMusicurl_etag(String musicurl_etag) {
			this.musicurl_etag = musicurl_etag;
		}

		public String getMusicurl_m4a_etag() {
			return musicurl_m4a_etag;
		}

		public void setMusicurl_m4a_etag(String musicurl_m4a_etag) {
			this.musicurl_m4a_etag = musicurl_m4a_etag;
		}

		public String getMusicurl_try_etag() {
			return musicurl_try_etag;
		}

		public void setMusicurl_try_etag(String musicurl_try_etag) {
			this.musicurl_try_etag = musicurl_try_etag;
		}

		public String getResurl() {
			return resurl;
		}

		public void setResurl(String resurl) {
			this.resurl = resurl;
		}

		public String getMusicdesc() {
			return musicdesc;
		}

		public void setMusicdesc(String musicdesc) {
			this.musicdesc = musicdesc;
		}

		public int getLab_pure_music() {
			return lab_pure_music;
		}

		public void setLab_pure_music(int lab_pure_music) {
			this.lab_pure_music = lab_pure_music;
		}

		public String getColor_music_plus() {
			return color_music_plus;
		}

		public void setColor_music_plus(String color_music_plus) {
			this.color_music_plus = color_music_plus;
		}

		public int getShould_delete() {
			return should_delete;
		}

		public void setShould_delete(int should_delete) {
			this.should_delete = should_delete;
		}

		public int getMusic_hq() {
			return music_hq;
		}

		public void setMusic_hq(int music_hq) {
			this.music_hq = music_hq;
		}

		public int getMusic_tag_smallsleep() {
			return music_tag_smallsleep;
		}

		public void setMusic_tag_smallsleep(int music_tag_smallsleep) {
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
	}

	/**
	 * Four text fields for sharing the broadcast, all null until set. imgUrl is camelCase while
	 * the other fields in this file are snake_case, which matters wherever keys are matched to
	 * field names.
	 */
	public static class BroadcastShareInfoBean {
		private String title;
		private String desc;
		private String link;
		private String imgUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
