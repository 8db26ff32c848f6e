/*
 * View contract for login-style screens. It is read for phone, new phone, message code, invite
 * code and password, and is driven with loading, error and send-message feedback.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.IActivityView;

public interface ILoginView extends IActivityView {
    String getPhone();
    String getNewPhone();
    String getMsgCode();
    String getInviteCode();
    void setEnabled(boolean enabled);
    void showLoading();
    void hideLoading();
    void onErrorTip(String error);
    void onPhoneError();
    void setSendMessageText(String text,int progress);
    void setPhone(String phone);
    void onFail(String etAccount);
    void hasSendVoiceCode();
    String getPassWord();
}
