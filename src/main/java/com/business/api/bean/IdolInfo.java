/*
 * Holds one star entry as a mutable bean: id, name, subtitle, avatar, an audio duration, an
 * online-listen value and a tag list, each passed through a plain getter and setter with no
 * checks.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

public class IdolInfo
{
	/**
	 * A long id, so copying it into an int field can lose values above 2147483647.
	 */
	private long star_id;
	private String star_name;
	private String star_subtitle;

	private int online_listen;
	private int star_audio_duration;

	private String star_avatar;
	/**
	 * Null until set. The getter returns this same list object, so changes made through it alter
	 * the bean.
	 */
	private List<TagInfo> online_tag;

	public long getStar_id()
	{
		return star_id;
	}

	public void setStar_id(long star_id)
	{
		this.star_id = star_id;
	}

	public String getStar_name()
	{
		return star_name;
	}

	public void setStar_name(String star_name)
	{
		this.star_name = star_name;
	}

	public String getStar_subtitle()
	{
		return star_subtitle;
	}

	public void setStar_subtitle(String star_subtitle)
	{
		this.star_subtitle = star_subtitle;
	}

	public int getOnline_listen()
	{
		return online_listen;
	}

	public void setOnline_listen(int online_listen)
	{
		this.online_listen = online_listen;
	}

	public int getStar_audio_duration()
	{
		return star_audio_duration;
	}

	public void setStar_audio_duration(int star_audio_duration)
	{
		this.star_audio_duration = star_audio_duration;
	}

	public String getStar_avatar()
	{
		return star_avatar;
	}

	public void setStar_avatar(String star_avatar)
	{
		this.star_avatar = star_avatar;
	}

	public List<TagInfo> getOnline_tag()
	{
		return online_tag;
	}

	public void setOnline_tag(List<TagInfo> online_tag)
	{
		this.online_tag = online_tag;
	}
}
