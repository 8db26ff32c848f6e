/*
 * Declares a callback contract that delivers either a parsed DiscountsModel or an error message,
 * together with a method that takes an order number and such a listener.
 */
package com.business.core.libs.tools.pay.model.ExtraDataModel;

import com.business.core.libs.tools.pay.model.DiscountsModel;

public class CLExtraDiscountsModel {


    public interface DisCountsResultListener{
        void onResponse(DiscountsModel discountsModel);
        void onFailure(String errorMsg);
    }
    /**
     * @param orderNumber 订单号
     */
    public void getDisCountForOrderNumber(String orderNumber, DisCountsResultListener listener) {

    }
}
