/*
 * Holds one share payload per channel, each starting as its own copy of a single sample, so a
 * caller can tailor one channel without touching the others. getShareData maps a channel code to
 * its payload and falls back to the sample. fromCLWebViewShareData builds the whole set from web
 * page share content.
 */
package com.common.utils.share;

import android.text.TextUtils;

import com.business.core.libs.tools.share.information.ShareData;
import com.business.core.libs.webview.CLWebViewShareData;
import com.common.utils.WebViewLoadUrlHelper;

/**
 * 封装分享的数据
 */
public class CLShareData {
	public ShareData defaultMessage;

	public ShareData wxTimeline;
	public ShareData wxMessage;
	public ShareData wxFavorite;

	public ShareData qq;
	public ShareData qzone;

	public ShareData weibo;
	public ShareData sms;

	/**
	 * defaultMessage keeps the sample object itself, while each channel field gets a fresh copy. A
	 * null sample therefore leaves every channel as an empty ShareData.
	 */
	public CLShareData(ShareData sample) {
		defaultMessage = sample;

		wxTimeline = copyShareData(sample);
		wxMessage = copyShareData(sample);
		wxFavorite = copyShareData(sample);
		qq = copyShareData(sample);
		qzone = copyShareData(sample);
		weibo = copyShareData(sample);
		sms = copyShareData(sample);
	}

	/**
	 * Only one image source is carried over, picked in this order: a nonzero resource id, else the
	 * path when the URL is empty, else the URL.
	 */
	ShareData copyShareData(ShareData sample) {
		ShareData result = new ShareData();

		if (sample != null) {
			result.setTitle(sample.getTitle());
			if (sample.getIMGID() != 0) {
				result.setImage(sample.getIMGID());
			} else if (TextUtils.isEmpty(sample.getIMGURL())) {
				result.setImage(sample.getIMGPATH());
			} else {
				result.setImage(sample.getIMGURL());
			}
			result.setSummary(sample.getSummary());
			result.setUrl(sample.getUrl());
		}

		return result;
	}

	/**
	 * 获取不为空的分享内容
	 * @param tag 分享渠道：1 QQ，2 微博，4 微信好友，8 微信朋友圈，16 微信收藏，32 QQ空间
	 * @return ShareData，未知渠道返回默认内容
	 */
	public ShareData getShareData(int tag) {
		ShareData result = null;

		switch (tag) {
		case 4:
			result = wxMessage;
			break;
		case 8:
			result = wxTimeline;
			break;
		case 16:
			result = wxFavorite;
			break;
		case 2:
			result = weibo;
			break;
		case 1:
			result = qq;
			break;
		case 32:
			result = qzone;
			break;
		default:
			break;
		}

		// Reached for an unknown tag such as 64, and also when the chosen channel field was set to
		// null.
		if (result == null) {
			result = defaultMessage;
		}
		
		return result;
	}

	/**
	 * 根据CLWebViewShareData 填充数据
	 */
	public static CLShareData fromCLWebViewShareData (CLWebViewShareData source) {
		if (source == null) {
			return null;
		}

		ShareData defaultMsg = new ShareData();
		// A missing default leaves defaultMsg empty, so every channel starts blank.
		if (source.defaultMessage != null) {
			copy(source.defaultMessage,defaultMsg);
		}
		CLShareData clShareData = new CLShareData(defaultMsg);
		if (source.wxTimeline != null) {
			copy(source.wxTimeline, clShareData.wxTimeline);
		}
		if (source.wxMessage != null) {
			copy(source.wxMessage, clShareData.wxMessage);
		}

		// The same content fills both qq and qzone, while weibo, sms and wxFavorite keep their
		// copy of the default.
		if (source.qq != null) {
			copy (source.qq, clShareData.qq);
			copy (source.qq, clShareData.qzone);
		}

		return clShareData;
	}

	/**
	 * 把source的值，赋给dest
	 */
	static void copy (CLWebViewShareData.Content source, ShareData dest) {
		if (source == null || dest == null) {
			return;
		}
		dest.setTitle(source.title);
		dest.setSummary(source.desc);
		// The access token is stripped from the link by the helper before the link is stored as
		// the share URL.
		dest.setUrl(WebViewLoadUrlHelper.urlRemoveAcToken(source.link));
		dest.setImage(source.imgUrl);
	}
}
