/*
 * View contract for a visiting card coupon form. Money and count are integers, and validity is set
 * in days.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.IView;

public interface IVisitingCardCouponView extends IView {

    int getCouponMoney();
    void setCouponMoney(int money);
    int getCouponCount();
    void setCouponCount(int count);
    void setValid(int validDayCount);
}
