/*
 * Contract for the login model. It answers state questions (first start, logged in, the saved
 * LoginInfo), stores a LoginInfo, requests SMS or voice codes, logs in by code or password, logs
 * out and changes the bound phone. The action methods return void, so results arrive through the
 * LoginListener given to setLoginCallBack or the ChangePhoneListener given to setChangeListener.
 * updatePhone instead takes its view directly. LoginStateListener objects are added and removed
 * with the register and unregister pair to hear login and logout.
 */
package com.common.model;

import com.common.model.bean.LoginInfo;
import com.common.presenter.viewinterface.IChangePhoneNumView;

/**
 * 登录相关
 */
public interface ILoginModel {
    boolean isFirstStartApp();

    boolean isLogin();
    LoginInfo getLoginInfo();


    public void saveLogin(LoginInfo loginInfo);
    public void sendMsg(String mobile);

    /**
     * 发送语音验证码
     * @param mobile
     */
    public void sendVoiceCode(String mobile);


    /**
     * 绑定手机号，登录
     * @param mobile
     * @param code
     */
    public void login(String mobile, String code);

    /**
     * 绑定手机号，登录
     * @param mobile
     * @param code
     */
    public void login(String mobile, String code, String recommendCode);
    /**
     * 登录
     * @param mobile
     * @param password
     */
    public void loginByPassword(String mobile,String password);

    /**
     * 退出登录
     */
    public void logout();





    /**
     * 发送短信验证码
     * @param mobile
     */
    public void sendChangeCode(String mobile);


    public void sendChangeCode(String mobile, String captcha, String seccode);


    /**
     * 更该手机号
     * @param mobile
     * @param code
     */
    public void changePhone(String mobile, String code);




    /**
     * 作为更换手机号，验证和输新手机号
     * 合二为一
     * @param old_mobile
     * @param new_mobile
     * @param code
     * @param vef_token
     * @param mView
     */
    public void updatePhone(String old_mobile, String new_mobile, String code, String vef_token, IChangePhoneNumView mView);




    void setLoginCallBack(LoginListener listener);

    /**
     * 清除登录保留的一些账号相关信息
     */
    void clearSharedPreferReserve();

    void setChangeListener(ChangePhoneListener listener);

    public interface LoginListener {
        void showLoading();
        void hideLoading();

        void onLoginSuccess(LoginInfo loginInfo);
        void onLoginFail(String msg);
        void onPhoneError();
        /**
         * Reports the security check result as a boolean, apart from onLoginSuccess and
         * onLoginFail.
         */
        void onReceiveSecurity(boolean isPass);
    }

    /**
     * LoginListener and ChangePhoneListener both declare onPhoneError with the same signature, so
     * a class implementing both serves both with one method.
     */
    public interface ChangePhoneListener {
        void onChangeSuccess();
        void onPhoneError();
    }



    /**
     * 登录状态监听
     */
    public interface LoginStateListener {
        void onLogout();
        void onLogin();

    }

    public void registerLoginStateListener(LoginStateListener listener);

    public void unregisterLoginStateListener(LoginStateListener listener);

}
