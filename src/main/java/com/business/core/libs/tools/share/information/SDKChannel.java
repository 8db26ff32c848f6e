/*
 * Share-channel codes as int constants inside a source-only annotation; each value is a distinct
 * power of two, from 1 to 32.
 */
package com.business.core.libs.tools.share.information;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SDKChannel {

    //微信朋友
    int SHARESDK_WECHAT = 4;
    //微信朋友圈
    int SHARESDK_WECHAT_CIRCLE = 8;
    //微信收藏
    int SHARESDK_WECHAT_FAVORIT = 16;
    //新浪微博
    int SHARESDK_WEIBO = 2;
    //qq好友
    int SHARESDK_QQ = 1;
    //qqzone
    int SHARESDK_QQZONE = 32;


}
