package com.common.bis.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.business.core.libs.tools.share.api.CLShareListener;
import com.business.core.libs.tools.share.api.CyShare;
import com.business.core.libs.tools.share.information.ShareData;
import com.common.utils.share.CLShareData;
import com.common.utils.share.ShareDelegate;
import com.common.utils.share.ShareItem;

/**
 * Shares one piece of content (title, summary, url, image) to WeChat, WeChat Moments, QQ or
 * QZone through ShareDelegate. WeChat chats can get their own url (setWeixinShareUrl); the other
 * channels use the content's url. Also opens WeChat mini programs.
 */
public class ShareHelper {

    /** The content to share. */
    public static class InnerShareData extends ShareData {
    }

    private final Activity mActivity;
    private final CLShareListener mListener;
    private InnerShareData mShareData;
    private String mWeixinShareUrl;

    public ShareHelper(Activity activity, InnerShareData shareData, CLShareListener listener) {
        mActivity = activity;
        mShareData = shareData;
        mListener = listener;
    }

    public void setShareData(InnerShareData shareData) {
        mShareData = shareData;
    }

    public void setWeixinShareUrl(String url) {
        mWeixinShareUrl = url;
    }

    public void shareToWeixin() {
        CLShareData data = buildShareData();
        if (data != null && !TextUtils.isEmpty(mWeixinShareUrl)) {
            data.wxMessage.setUrl(mWeixinShareUrl);
        }
        share(ShareItem.Wechat, data);
    }

    public void shareToPengyou() {
        share(ShareItem.WechatCircle, buildShareData());
    }

    public void shareToQQ() {
        share(ShareItem.QQ, buildShareData());
    }

    public void shareToQQzone() {
        share(ShareItem.QZone, buildShareData());
    }

    private CLShareData buildShareData() {
        return mShareData == null ? null : new CLShareData(mShareData);
    }

    private void share(ShareItem item, CLShareData data) {
        if (mActivity == null || data == null) {
            return;
        }
        ShareDelegate.share(mActivity, item, data, mListener);
    }

    /**
     * Opens the WeChat mini program userName at path. A null type opens the release version; a
     * null listener ignores the result.
     */
    public static void enterSmall(Activity activity, Integer miniProgramType, String userName, String path,
                                  CLShareListener listener) {
        if (activity == null || TextUtils.isEmpty(userName)) {
            return;
        }
        CLShareListener l = listener != null ? listener : new CLShareListener() {
            @Override
            public void onComplete(Bundle values) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onCancel() {
            }
        };
        CyShare.getIns().doOpenWeChatProgram(activity, userName, path,
                miniProgramType == null ? 0 : miniProgramType, l);
    }
}
