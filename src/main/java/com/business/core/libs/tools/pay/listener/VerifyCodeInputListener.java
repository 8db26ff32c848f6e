/*
 * Events from an SMS verification-code entry view, ending either with the entered code or with a
 * close or cancel.
 */
package com.business.core.libs.tools.pay.listener;

import android.view.View;

public interface VerifyCodeInputListener {

    void onVoiceClick();

    void onClose();

    void onResendSMS(View view);

    void onComplete(String smsCode);

    void hadCancel();
}
