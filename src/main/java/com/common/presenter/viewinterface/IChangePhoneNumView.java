/*
 * View contract for changing a phone number, built on the login view's phone, code and loading
 * operations.
 */
package com.common.presenter.viewinterface;

public interface IChangePhoneNumView extends ILoginView {
    /**
     * 手机输入框状态
     * @param b
     */
    void setPhoneEtEnabled(boolean b);
    //设置当前手机号码
    void setNumTv(String text);
    // 获取当前手机号码
    String getOldPhone();
    void setButtonText(String text);
    void setClearYzm();
}
