package com.common.assistant.activity.ui;

import android.content.Context;

import com.common.assistant.KeyConstant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat OpenSDK handle; registerToWX registers the app id with WeChat so login
 * and share requests can be sent.
 */
public class WeChatLogin {
    private static volatile WeChatLogin sInstance;

    private final IWXAPI mApi;

    private WeChatLogin(Context context) {
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), KeyConstant.getWxAppId(), true);
    }

    public static WeChatLogin getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WeChatLogin.class) {
                if (sInstance == null) {
                    sInstance = new WeChatLogin(context);
                }
            }
        }
        return sInstance;
    }

    public boolean registerToWX() {
        return mApi.registerApp(KeyConstant.getWxAppId());
    }

    public IWXAPI getApi() {
        return mApi;
    }
}
