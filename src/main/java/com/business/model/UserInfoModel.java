/*
 * Holds the current user's profile in memory as a lazily created singleton and sends profile edits
 * to the server. The constructor subscribes the instance to login-state and network-change events,
 * and both a login and a reconnect lead to initData. Every write to the cached profile goes
 * through saveTgUserInfo, which stores the value and then calls notifyListeners, so the internal
 * mUpdateListener, saveIUserInfo and successful updates all end in the same notification.
 * updateInfo builds a partial parameter map, sends it asynchronously, and on a zero result code
 * requests the profile again before reporting to the caller.
 */
package com.business.model;

import android.text.TextUtils;

import com.business.core.common.NetChangeObserver;
import com.business.core.common.SimpleModel;
import com.business.core.common.net.DataReceiver;
import com.business.core.common.util.LOGGER;
import com.velvotec.club.api.client.CyClient;
import com.common.bis.utils.DataUtils;
import com.common.model.ILoginModel;
import com.common.model.LoginModel;
import com.common.model.UpdateListener;
import com.common.model.bean.ResultUrl;
import com.common.question.model.TGCallback;
import com.common.question.model.TgUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 用户资料本地缓存类
 */

public class UserInfoModel extends SimpleModel implements ILoginModel.LoginStateListener,NetChangeObserver.OnNetChangeListener{

    private static final String TAG = "UserInfoModel";
    /**
     * Single shared instance, set on the first create() call and never cleared.
     */
    private static UserInfoModel sCoachInfoModel;

    public static final String BASE_INFO_UPDATE_LISTENER_LABEL = "user_info_update_listener";

    private final ILoginModel mLoginModel;
    private TgUserInfo userInfo;

    /**
     * Internal listener that every update outcome reaches before the caller's listener; a
     * successful result is cached through saveTgUserInfo, while errors are ignored here.
     */
    private final UpdateListener<TgUserInfo> mUpdateListener = new UpdateListener<TgUserInfo>() {
        @Override
        public void finishUpdate(TgUserInfo coach) {
            LOGGER.i(TAG, "coach = " + coach);
            saveTgUserInfo(coach);
        }

        @Override
        public void onError(com.common.model.Error error) {

        }
    };

    private UserInfoModel(){
        mLoginModel = LoginModel.create();//账号信息变化
        mLoginModel.registerLoginStateListener(this);
        //register the listener to me.
        NetChangeObserver.getSingleton().registerOnNetChangeListener(this);
    }

    /**
     * Returns the shared instance, creating it and its login and network registrations on the
     * first call only.
     */
    public static UserInfoModel create() {
        if (sCoachInfoModel == null) {
            sCoachInfoModel = new UserInfoModel();
        }
        return sCoachInfoModel;
    }


    public void getUserInfo(DataReceiver<TgUserInfo> receiver){

    }

    /**
     * 记录本地获取的TgUserInfo 类的总开关
     */
    public void saveTgUserInfo(TgUserInfo userInfo) {
        // Replaces the cached profile, null included, before notifying, so listeners that read
        // getUserInfo() see the new value.
        this.userInfo = userInfo;
        notifyListeners();
    }

    public TgUserInfo getUserInfo() {
        return userInfo;
    }

    public void saveIUserInfo(TgUserInfo iUserInfo) {
        saveTgUserInfo(iUserInfo);
    }

    @Override
    public void onLogin() {
        initData();
    }

    @Override
    public void onLogout() {

    }

    /**
     * True once any profile has been stored; saving null makes it false again.
     */
    public boolean isUserLoadSuccess() {
        return getUserInfo() != null;
    }

    public void isNeedUpdateUserInfo(boolean b, DataReceiver<TgUserInfo> receiver) {
        getUserInfo(receiver);
    }

    public void updateInfo(TgUserInfo tgUserInfo, final UpdateListener<TgUserInfo> updateListener) {
        CyClient
                .INSTANCE
                .getMjApi()
                .updateUserInfo(getChildPostParams(tgUserInfo))
                .enqueue(new TGCallback<JsonObjectHolder<TgUserInfo>>() {
                    @Override
                    public void onResponse(Response<JsonObjectHolder<TgUserInfo>> response) {
                        // Success is decided by DataUtils.isCodeZero on the response; the response
                        // body is only read for its message, and the profile is requested again
                        // through getUserInfo.
                        if (DataUtils.isCodeZero(response)) {
                            UserInfoModel.create().getUserInfo(loaded -> {
                                // A null loaded profile is reported to both listeners as an error
                                // carrying the update response's message, even though the update
                                // call itself succeeded.
                                if (loaded != null) {
                                    mUpdateListener.finishUpdate(loaded);
                                    if (updateListener != null)
                                        updateListener.finishUpdate(loaded);
                                } else {
                                    mUpdateListener.onError(com.common.model.Error.makeError(response.body().getMsg()));
                                    if (updateListener != null)
                                        updateListener.onError(com.common.model.Error.makeError(response.body().getMsg()));
                                }
                            });
                        } else {
                            mUpdateListener.onError(com.common.model.Error.makeError(response.body().getMsg()));
                            if (updateListener != null)
                                updateListener.onError(com.common.model.Error.makeError(response.body().getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures pass the Throwable's message to both listeners,
                        // internal one first.
                        mUpdateListener.onError(com.common.model.Error.makeError(t.getMessage()));
                        if (updateListener != null)
                            updateListener.onError(com.common.model.Error.makeError(t.getMessage()));
                    }
                });
    }

    /**
     * Builds a partial update: nick and avatar are added only when non-empty, while sex is always
     * added; for example nick "Ann", avatar "" and sex 1 give {nick=Ann, sex=1}.
     */
    private Map<String, Object> getChildPostParams(TgUserInfo tgUserInfo) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(tgUserInfo.getNickName())) {
            params.put("nick", tgUserInfo.getNickName());
        }
        if (!TextUtils.isEmpty(tgUserInfo.getAvatar())) {
            params.put("avatar", tgUserInfo.getAvatar());
        }
        params.put("sex", tgUserInfo.getSex());
        return params;
    }


    public void uploadFace(File file,final UpdateListener<ResultUrl> listener) {
    }


    public void initData(){

    }


    @Override
    public void onNetDisconnect() {

    }

    @Override
    public void onNetConnect() {
        // Reconnecting runs the same initialization path as a login.
        initData();
    }

    @Override
    public String toString() {
        return "UserInfoModel{" +
                "mLoginModel=" + mLoginModel +
                ", userInfo=" + userInfo +
                ", mUpdateListener=" + mUpdateListener +
                '}';
    }
}
