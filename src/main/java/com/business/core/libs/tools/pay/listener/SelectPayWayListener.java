/*
 * Reports pay-way selection results as JSON strings on completion or cancel, and as a plain
 * message on error.
 */
package com.business.core.libs.tools.pay.listener;

public interface SelectPayWayListener {


    void onComplete(String jsonStr);


    void onError(String msg);

    void onCancel(String jsonStr);

}
