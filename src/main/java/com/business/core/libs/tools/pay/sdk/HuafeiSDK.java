/*
 * Pays by starting ClPayHuafeiWebViewActivity from the shared activity, passing the prepared id as
 * an Intent extra.
 */
package com.business.core.libs.tools.pay.sdk;

import android.content.Intent;

import com.business.core.libs.tools.pay.view.ClPayHuafeiWebViewActivity;

public class HuafeiSDK extends SimpleSDK {
    @Override
    public void pay(String prepareId) {
        // With no activity, the method returns silently and no callback fires.
        if (ConstantDefine.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(ConstantDefine.getActivity(), ClPayHuafeiWebViewActivity.class);
        // The receiving activity has to read the extra under this same key name.
        intent.putExtra("payinfo_key", prepareId);
        ConstantDefine.getActivity().startActivity(intent);
    }
}
