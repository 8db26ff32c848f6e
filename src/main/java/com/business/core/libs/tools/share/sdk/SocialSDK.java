package com.business.core.libs.tools.share.sdk;

import android.content.Context;
import android.content.Intent;

import com.business.core.libs.tools.share.information.ShareData;

/**
 * SDK标准
 */
public interface SocialSDK {
    /**
     * 初始化
     * SDK选择 每个SDK自己实现了
     */
    void init();

    /**
     * 登录
     */
    @Deprecated
    void login();

    /**
     * 授权
     */
    void auth();

    /**
     * 分享
     */
    void share(ShareData ShareData);

    /**
     * 分享回调处理
     */
    void resultHandler(int requestCode, int resultCode, Intent data);


    /**
     * 清空用户信息
     */
    void logout(Context context);
}
