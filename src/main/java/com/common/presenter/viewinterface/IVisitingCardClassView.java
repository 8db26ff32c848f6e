/*
 * View contract for a visiting card class form. It reads and fills name, integer price and remark,
 * and only sets car type.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.IView;

public interface IVisitingCardClassView extends IView {
    String getClassName();
    void setClassName(String text);
    int getPrice();
    void setPrice(int price);
    String getRemark();
    void setRemark(String reamrk);
    void setCarType(String carType);
}
