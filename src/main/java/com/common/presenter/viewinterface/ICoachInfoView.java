/*
 * View contract for a coach profile form. Getters supply the entered phone, name, card and
 * description, setters fill fields, and onSubmitError shows a tip when a submission fails.
 */
package com.common.presenter.viewinterface;

import android.view.View;

import com.business.core.mvp.view.IActivityView;

public interface ICoachInfoView extends IActivityView {
    String getPhone();
    String getName();
    void onSubmitError(String tip);
    String getCard();
    String getDescription();
    void setSchool(String text);

    void setName(String text);

    void setCar(String text);

    void setDescription(String text);

    void setSex(int sex);

    void setPhoto(String url, boolean isLocal);

    void setPhone(String phone);

    View getPhotoParentView();

    void setCertifyStatus(int certifyStatus);
}
