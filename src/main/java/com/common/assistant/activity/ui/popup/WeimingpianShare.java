/*
 * Link share sheet that gives other channels and WeChat different URLs. After the parent builds
 * its ShareHelper, the share data is replaced with a picture-bearing copy, and a separate WeChat
 * URL is set.
 */
package com.common.assistant.activity.ui.popup;

import android.app.Activity;
import android.view.View;

import com.common.bis.utils.share.ShareHelper;
import com.common.model.bean.js.ShareData;

public class WeimingpianShare extends SharePopUpWindow {

    private final ShareData mShare;
    private String mWxUrl;

    /**
     * 分享PopUpWindow
     */
    public WeimingpianShare(Activity context, View parent, ShareData share) {
        super(context, parent, share.getTitle(), share.getContent(), share.getUrl(), null);
        mShare = share;
        // The suffix begins with "&", so the incoming URL is expected to carry a query string
        // already; a URL ending in "?id=1" becomes "?id=1&from=app_to_other".
        mShareUrl = share.getUrl() + "&from=app_to_other";
        mWxUrl = share.getUrl() + "&from=app_to_weixin";
        ShareHelper.InnerShareData shareData = new ShareHelper.InnerShareData();
        shareData.setTitle(title);
        shareData.setSummary(share.getContent());
        shareData.setUrl(mShareUrl);
        shareData.setImage(share.getPicurl());
        getShareHelper().setShareData(shareData);
        getShareHelper().setWeixinShareUrl(mWxUrl);
    }
}
