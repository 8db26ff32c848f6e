/*
 * Handles WeChat open-SDK callbacks through WechatCallback. A show-message request has its ext
 * JSON parsed into WXExtData; the activity then opens the JSON's link with ACTION_VIEW or falls
 * back to StartPageActivity, and finishes. Mini-program responses are logged and finish the
 * activity, and every other response goes to the base class.
 */
package com.velvotec.club.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.business.core.libs.net.GsonHelper;
import com.business.core.libs.tools.share.sdk.WechatCallback;
import com.velvotec.club.home.StartPageActivity;
import com.common.assistant.model.WXExtData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WXEntryActivity extends WechatCallback {

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
        // 微信唤醒应用回调
        if (req.getType() == 4 && req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            String extMsg = showReq.message.messageExt;
            Intent it = null;
            try {
                if (!TextUtils.isEmpty(extMsg)) {
                    WXExtData data = GsonHelper.getGsonInstance().fromJson(extMsg, WXExtData.class);
                    // Only type 1 with a non-empty link opens that link. For example, type 2, or
                    // type 1 with an empty link, goes to StartPageActivity.
                    if (data != null && data.type == 1 && !TextUtils.isEmpty(data.link)) {
                        Uri uri = Uri.parse(data.link);
                        it = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        it = new Intent(this, StartPageActivity.class);
                    }
                } else {
                    it = new Intent(this, StartPageActivity.class);
                }
            } catch (Exception e) {
                LogUtils.e("WXExtData error");
                it = new Intent(this, StartPageActivity.class);
            }
            if (it != null) {
                startActivity(it);
            }
            // Finishes in every branch of this request type so the entry activity does not stay on
            // the back stack.
            this.finish();
        } else if (req.getType() == 19 && req instanceof WXLaunchMiniProgram.Req) {
            WXLaunchMiniProgram.Req launchReq = (WXLaunchMiniProgram.Req) req;
            String extData = launchReq.extData;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // 小程序
        if (resp.getType() == 19 && resp instanceof WXLaunchMiniProgram.Resp) {
            WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) resp;
            String extMsg = launchResp.extMsg;
            LogUtils.d("WX mini program callback extMsg: " + extMsg);
            this.finish();
        } else {
            super.onResp(resp);
        }
    }
}
