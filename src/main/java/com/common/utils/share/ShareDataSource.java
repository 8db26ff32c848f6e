/*
 * Static builders that turn a sharing scenario's inputs into a CLShareData. Each one fills a
 * single ShareData sample and passes it to the CLShareData constructor, which gives every channel
 * its own copy. A builder may then override one channel, such as weibo or wxTimeline.
 * createShareData reads a server share config and branches on its type string for web page, image
 * or mini program content. The static URL fields supply the shared image and link values.
 */
package com.common.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.business.app.CyApplication;
import com.business.core.libs.tools.share.information.ShareData;
import com.business.utils.E;
import com.velvotec.club.R;
import com.common.bis.model.ShareAllModel;
import com.common.bis.model.SmallProgramModel;
import com.common.bis.utils.ScreenshotUtils;
import com.common.prefs.PreferencesFactory;

import java.util.Random;

public class ShareDataSource {

	public static Random random;
	public static String SHARE_FIVEYUAN_URL = "https://app.example/url/pDNXwb";
	public static String SHARE_ALL_VIP_URL = "https://app.example/url/X4MFzTc9";
	public static String SHARE_FIVEYUAN_URL_VIP = "http://picture.app.example/kaojiazhao/public/vipkc/images/wxmini_share@2x.png";
	public static String SHARE_DOWNLOAD_URL = "https://app.example/url/G7sFsxzG"; // 分享出去的下载链接
	
	public static final String ANSWER_ACTIVITY_URL="http://picture.app.example/g2/l/2019/02/13/c181264d7e33e97e_120_120.png";

	/**
	 * Decodes the file at path into a Bitmap and passes it, with the app context, to
	 * ScreenshotUtils.componentTwoPicture. The String it returns is used as the share image.
	 */
	private static String returnUri(String path) {
		Bitmap src = BitmapFactory.decodeFile(path);
		return ScreenshotUtils.componentTwoPicture(CyApplication.getAppContext(), src, 1);
	}

	/*
	 * 用户截屏分享
	 */
	public static CLShareData createFileChangedObserverShare(String title, Uri path, boolean isDirectly) {
		if (random == null) {
			random = new Random();
		}
		ShareData screenShotShareData = new ShareData();
		// When isDirectly is true the composed image from returnUri is shared; otherwise the raw
		// file path is shared as is.
		if (isDirectly) {
			screenShotShareData.setImage(returnUri(path.getPath()));
		} else {
			screenShotShareData.setImage(path.getPath());
		}

		CLShareData shareContent = new CLShareData(screenShotShareData);
		// Setting a field on wxTimeline after construction changes only that channel, because it
		// holds its own copy.
		shareContent.wxTimeline.setSummary(screenShotShareData.getSummary());
		return shareContent;
	}

	/**
	 * h5页面分享
	 */
	public static CLShareData createWebShare(Context context, String url, String title) {
		ShareData shareData = new ShareData();
		shareData.setTitle(title);
		shareData.setUrl(url);
		return new CLShareData(shareData);
	}

	/**
	 * Same as the two-argument version, but also sets a summary; the overload below adds a poster
	 * image as well.
	 */
	public static CLShareData createWebShare(String url, String title, String content) {
		ShareData shareData = new ShareData();
		shareData.setTitle(title);
		shareData.setSummary(content);
		shareData.setUrl(url);
		return new CLShareData(shareData);
	}

	public static CLShareData createWebShare(String url, String title, String content, String posterUrl) {
		ShareData shareData = new ShareData();
		shareData.setTitle(title);
		shareData.setSummary(content);
		shareData.setImage(posterUrl);
		shareData.setUrl(url);
		return new CLShareData(shareData);
	}

	/**
	 * 图片分享
	 */
	public static CLShareData createKaoKaoFriend(String imageUrl) {
		ShareData shareData = new ShareData();
		shareData.setImage(imageUrl);
		return new CLShareData(shareData);
	}

	/*
	 * 邀请好友助力帖
	 */
	public static CLShareData createCreateRoom(String iconUrl, String name) {
		ShareData shareData = new ShareData();
		shareData.setImage(iconUrl);
		return new CLShareData(shareData);
	}

	/*
	 * 通知教练分享
	 */
	public static CLShareData createNotifyCoach(String url) {
		ShareData shareData = new ShareData();
		shareData.setUrl(url);
		shareData.setTitle("教练您好，我已向您预约练车，麻烦您处理一下");
		shareData.setSummary("点击去处理");
		return new CLShareData(shareData);
	}

	/**
	 * 邀请好友得领取返现
	 */
	public static CLShareData createFiveUrl(String shareUrl) {
		ShareData shareData = new ShareData();
		shareData.setImage(shareUrl);
		return new CLShareData(shareData);
	}

	/**邀请好友领取抵用券的分享*/
	public static CLShareData vipShareFriendTicket(String title, boolean vipAll) {
		ShareData shareData = new ShareData();
		shareData.setTitle(title + "送你一张5元抵用券");
		shareData.setImage(SHARE_FIVEYUAN_URL_VIP);
		shareData.setSummary("你问我考驾照不挂科的秘密? 点这儿揭晓谜底~");
		// vipAll picks the base link, then the current user's UID is appended. For example, UID 42
		// gives base + "?from_uid=42".
		String  shareBaseUrl = vipAll? SHARE_ALL_VIP_URL:SHARE_FIVEYUAN_URL;
		shareData.setUrl(shareBaseUrl + "?from_uid=" + PreferencesFactory.getUserPref().getUID());
		return new CLShareData(shareData);
	}

	/**
	 * 分享指定路径的图片
	 * @param imageUrl 分享图片的路径或url
	 */
	public static CLShareData shareImageByPath(String imageUrl) {
		ShareData shareData = new ShareData();
		shareData.setImage(imageUrl);
		return new CLShareData(shareData);
	}

	/**
	 * 分享证书图片，只使用图片
	 * @param imageUrl 分享图片的路径或url
	 */
	public static CLShareData createCertificateShare(String title, String content,String imageUrl) {
		ShareData shareData = new ShareData();
		shareData.setImage(imageUrl);
		return new CLShareData(shareData);
	}

	/*
	 * 上传图片分享
	 */
	public static CLShareData createPraResult(String imageUrl,String shareContent) {
		ShareData shareData = new ShareData();
		shareData.setImage(imageUrl);
		
		CLShareData clShareData = new CLShareData(shareData);
		// Only the weibo channel gets the text; the other channels keep the image-only copy.
		clShareData.weibo.setSummary(shareContent);//分享内容
		return clShareData;
	}

	/*
	 * 自测分享
	 */
	public static CLShareData shareSelfExam() {
		ShareData shareData = new ShareData();
		shareData.setTitle("我在乐行App里预约驾照考试了");
		shareData.setImage(R.drawable.logo_splash);
		shareData.setSummary("考驾照的童鞋快来下载，免费领取价值100元的VIP不过包赔卡哦");
		shareData.setUrl(SHARE_DOWNLOAD_URL);
		CLShareData clShareData = new CLShareData(shareData);
		// Weibo gets the summary with the download link appended as text, while the other channels
		// keep the plain summary and carry the link in their URL.
		clShareData.weibo.setSummary(shareData.getSummary() + "@乐行 链接：" + SHARE_DOWNLOAD_URL);
		return clShareData;
	}

	public static CLShareData shareQuestionAnswerToCoach(String shareUrl,String title,String shareContent,String imgUrl){
		ShareData shareData = new ShareData();
		shareData.setUrl(shareUrl);
		shareData.setTitle(title);
		shareData.setSummary(shareContent);
		shareData.setImage(imgUrl);
		return new CLShareData(shareData);
	}

	/**
	 * 根据服务端下发的分享配置生成分享内容
	 * type：1 网页，2 图片，3 小程序
	 */
	public static CLShareData createShareData(ShareAllModel.CommonShareInfo shareInfo, String localImagePath,
			SmallProgramModel smallProgramModel, boolean customWeibo) {
		ShareData shareData = new ShareData();
		// type is matched as a string, so "1", "2" and "3" each select a branch and any other
		// value leaves shareData empty. A null type makes this switch throw.
		switch (shareInfo.type) {
		case "1":
			shareData.setTitle(shareInfo.title);
			shareData.setSummary(shareInfo.content);
			shareData.setUrl(shareInfo.link);
			// An empty server image falls back to a fixed icon URL.
			if (TextUtils.isEmpty(shareInfo.image)) {
				shareData.setImage("http://picture.app.example/kaojiazhao/public/icon/supercoach_Icon-60@2x.png");
			} else {
				shareData.setImage(shareInfo.image);
			}
			break;
		case "2":
			// image_type为0时使用服务端图片，否则使用本地图片
			switch (shareInfo.image_type) {
			case "0":
				shareData.setImage(shareInfo.image);
				break;
			default:
				shareData.setImage(localImagePath);
				break;
			}
			break;
		case "3":
			E.e(shareInfo.toString());
			// An empty title falls back to a fixed app name.
			if (TextUtils.isEmpty(shareInfo.title)) {
				shareData.setTitle("乐行");
			} else {
				shareData.setTitle(shareInfo.title);
			}
			shareData.setImage(shareInfo.mini_pro_image);
			shareData.shareSmallProgramId = shareInfo.mini_pro_name;
			// An empty download URL falls back to SHARE_DOWNLOAD_URL.
			if (TextUtils.isEmpty(shareInfo.mini_pro_download_url)) {
				shareData.setUrl(SHARE_DOWNLOAD_URL);
			} else {
				shareData.setUrl(shareInfo.mini_pro_download_url);
			}
			if (smallProgramModel != null) {
				int modelType = smallProgramModel.type;
				// Model type 1 leaves the schema unset. Types 2 and 3 append appshare_course,
				// using & when mini_pro_path already contains ? and ? otherwise; "pages/a?x=1"
				// with course 7 becomes "pages/a?x=1&appshare_course=7". Any other type uses the
				// path unchanged.
				if (modelType != 1) {
					if (modelType != 2 && modelType != 3) {
						shareData.setShareSamllProgramSchema(shareInfo.mini_pro_path);
					} else if (shareInfo.mini_pro_path.contains("?")) {
						shareData.setShareSamllProgramSchema(shareInfo.mini_pro_path + "&appshare_course="
								+ smallProgramModel.appshare_course);
					} else {
						shareData.setShareSamllProgramSchema(shareInfo.mini_pro_path + "?appshare_course="
								+ smallProgramModel.appshare_course);
					}
				}
			} else {
				// Without a model the mini program path is used unchanged.
				E.e("smallProgramModel null");
				shareData.setShareSamllProgramSchema(shareInfo.mini_pro_path);
			}
			// Flags the payload as a mini program share for every type "3" config.
			shareData.setShareSmallApp(true);
			break;
		default:
			break;
		}
		CLShareData clShareData = new CLShareData(shareData);
		// Runs after the channel copies are made, so it overrides only the weibo title and summary
		// with the raw server values.
		if (customWeibo) {
			clShareData.weibo.setTitle(shareInfo.title);
			clShareData.weibo.setSummary(shareInfo.content);
		}
		return clShareData;
	}
}
