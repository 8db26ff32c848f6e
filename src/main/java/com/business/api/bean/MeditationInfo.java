/*
 * Holds one meditation category as a mutable bean: id, name, usage text, icon, subtitle, two count
 * fields, a learned value and tags, all passed through plain getters and setters with no checks or
 * derived values.
 */
package com.business.api.bean;

import com.common.model.TagInfo;

import java.util.List;

public class MeditationInfo
{
	private long category_id;
	private String category_name;
	private String category_use;
	private String category_icon;
	private String category_subtitle;
	/**
	 * category_item_count is an int while category_count is a String. The class never derives one
	 * from the other, so the two can disagree.
	 */
	private int category_item_count;
	/**
	 * An int with no link to category_item_count here. Nothing bounds it by that count or keeps it
	 * from going negative.
	 */
	private int learned;
	private String category_count;
	private List<TagInfo> online_tag;

	public int getCategory_item_count()
	{
		return category_item_count;
	}

	public void setCategory_item_count(int category_item_count)
	{
		this.category_item_count = category_item_count;
	}

	public int getLearned()
	{
		return learned;
	}

	public void setLearned(int learned)
	{
		this.learned = learned;
	}

	public long getCategory_id()
	{
		return category_id;
	}

	public void setCategory_id(long category_id)
	{
		this.category_id = category_id;
	}

	public String getCategory_name()
	{
		return category_name;
	}

	public void setCategory_name(String category_name)
	{
		this.category_name = category_name;
	}

	public String getCategory_use()
	{
		return category_use;
	}

	public void setCategory_use(String category_use)
	{
		this.category_use = category_use;
	}

	public String getCategory_count()
	{
		return category_count;
	}

	public void setCategory_count(String category_count)
	{
		this.category_count = category_count;
	}

	public String getCategory_icon()
	{
		return category_icon;
	}

	public void setCategory_icon(String category_icon)
	{
		this.category_icon = category_icon;
	}

	public String getCategory_subtitle()
	{
		return category_subtitle;
	}

	public void setCategory_subtitle(String category_subtitle)
	{
		this.category_subtitle = category_subtitle;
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
