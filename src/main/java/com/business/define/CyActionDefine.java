/*
 * String keys for app-wide interface events: logout, login success, switching tabs, reloading the
 * home page, payment results and returning from background. The class holds constants only and is
 * abstract, so it cannot be instantiated directly; receivers must match each value exactly,
 * including its case.
 */
package com.business.define;

/****
 * 界面事件的定义常量
 */
public abstract class CyActionDefine {

    /****
     * 退出登录事件Key
     */
    public static final String RECEIVER_LOGIN_CANCEL = "receiver_login_cancel";


    /**
     * Login-success event key, the counterpart of RECEIVER_LOGIN_CANCEL.
     */
    public static final String RECEIVER_LOGIN_SUCCESS = "receiver_login_success";

    /***
     * 切换到学生Tab
     */
    public static final String ACTION_TAB_STUDENT = "action_tab_student";

    /***
     * 刷新首页数据的事件Key
     */
    public static final String ACTION_HOME_RELOAD_DATA = "action_home_reload_data";

    public static final String FIRST_SIGN_SUCCESS_NEED_ANIMATION = "first_sign_success_need_animation";

    /***
     * 支付成功后关闭部分界面的Action
     */
    public static final String ACTION_PAY_SUCCESS_CLOSE_SOME_ACTIVITY = "ACTION_PAY_SUCCESS_CLOSE_SOME_ACTIVITY";
    /***
     * 支付完成, 更新VIP信息
     */
    public static final String ACTION_PAY_UPDATE_VIP_INFO_SUCCESS = "action_pay_update_vip_info_success";

    /****
     * App从后台回到前台的事件
     */
    public static final String ACTION_BACKGROUND_TO_FRONT_CALLBACK = "action_background_to_front_callback";
}
