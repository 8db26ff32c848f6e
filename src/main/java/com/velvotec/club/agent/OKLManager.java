/*
 * Process-wide singleton that drives a one-key-login SDK in two stages, init and then phone-info
 * pre-fetch, and tracks each stage as -1 pending, 1 success or 0 failure. startNativeInit checks
 * the ReviewHelper switch and marks both stages failed when it is off; otherwise it starts init,
 * and init's success callback starts the pre-fetch. startPreInit starts init first when init has
 * not succeeded. A successful pre-fetch is announced by a local broadcast, and toastInfo reports
 * the current state to the user.
 */
package com.velvotec.club.agent;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ToastUtils;
import com.business.app.CyApplication;
import com.business.model.ICommResult;
import com.common.assistant.utils.ReviewHelper;
import com.shlogin.sdk.OneKeyLoginManager;

public class OKLManager {
    private static volatile OKLManager sInstance;
    private static final Object syncObj=new Object();
    /** The SDK's app id, also the sdkappid of NvsCLApi.auth; 1022 is the SDK's success code. */
    public static final String APP_ID = "YOUR_ONE_KEY_LOGIN_APP_ID";
    public static final int SUCCESS_CODE = 1022;

   /**
    * Double-checked locking: the volatile field lets the unlocked first check see a fully built
    * instance, and the second check inside the lock stops two threads from both creating one.
    */
   public static OKLManager instance(){
        if (sInstance == null) {
            synchronized (syncObj) {
                if (sInstance == null) {
                    sInstance = new OKLManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Set to 1 only when the init callback returns SUCCESS_CODE, and to 0 on any other code or
     * when one-key login is switched off.
     */
    private int isInitState=-1;
    private int isPreGePhoneState=-1;
    private String protocolName;

    public boolean onInitSuccess(){
       return  isInitState==1;
    }

    public boolean isPrePhoneGetting(){
       return isPreGePhoneState==-1;
    }

    public boolean isPreGePhoneSuccess(){
       return isPreGePhoneState==1;
    }

    public void startNativeInit(){
        if (!ReviewHelper.isOneKeyLoginEnabled()) {
            markOneKeyLoginUnavailable();
            return;
        }

        // Resetting to pending makes isPrePhoneGetting true for the whole init round, because the
        // pre-fetch cannot start until init succeeds.
        isPreGePhoneState=-1;
        OneKeyLoginManager.getInstance().init(CyApplication.instance(),APP_ID,(code, message) -> {
            isInitState=code==SUCCESS_CODE?1:0;
            if (onInitSuccess()) {
                //初始化成功预取号
                startPreInit();
            }
        });
    }

    public void startPreInit(){
        if (isPreGePhoneSuccess()) {//已经预取号成功 不再重复预取号
            return;
        }
        //是否初始化成功
        if (!onInitSuccess()) {//开始初始化
            startNativeInit();
            return;
        }
        //开始预取号
        isPreGePhoneState=-1;
        // On success the state becomes 1, so later calls return early at the first check and no
        // second request is made.
        OneKeyLoginManager.getInstance().getPhoneInfo((code, message) -> {
            isPreGePhoneState=code==SUCCESS_CODE?1:0;
            if (isPreGePhoneSuccess()) {
                // Only success sends this broadcast, so receivers cannot tell a failed pre-fetch
                // from one still running.
                LocalBroadcastManager.getInstance(CyApplication.instance()).sendBroadcast(new Intent("com.aka.men.phone_get_success"));
            }
        });
    }

    /**
     * Unlike the no-argument form, this always requests phone info once init has succeeded, even
     * after an earlier success, and calls onSuccess whatever the code. If init has not succeeded,
     * onSuccess runs right after init is started, before any SDK callback, and any pre-fetch then
     * comes only from init's callback.
     */
    public void startPreInit(ICommResult result) {
        if (!onInitSuccess()) {
            startNativeInit();
            if (result != null) {
                result.onSuccess();
            }
        } else {
            OneKeyLoginManager.getInstance().getPhoneInfo((code, message) -> {
                isPreGePhoneState = code == SUCCESS_CODE ? 1 : 0;
                if (result != null) {
                    result.onSuccess();
                }
            });
        }
    }

    private void markOneKeyLoginUnavailable() {
        isInitState = 0;
        isPreGePhoneState = 0;
    }

    public void toastInfo(){
        // Only the first unfinished or failed stage is reported, and a pre-fetch still pending
        // after a successful init shows no toast.
        if (isInitState==-1) {
            ToastUtils.showShort("正在初始化一键登录");
        }else if (isInitState==0) {
            ToastUtils.showShort("一键登录初始化失败");
        }else {
            if (isPreGePhoneState==-1){
            }else if (isPreGePhoneState==0){
                ToastUtils.showShort("手机号预取失败");
            }
        }
    }

    public void toast(String code){
        ToastUtils.showShort(code);
    }


}
