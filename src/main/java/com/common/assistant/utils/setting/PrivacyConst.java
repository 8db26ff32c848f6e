package com.common.assistant.utils.setting;

/**
 * Constants only. Each value is the web address of an agreement page.
 */
public class PrivacyConst {


    // The agreement
    public static final String USER_PROTOCOL_URL = "https://clto.cc/BRcFhdAd";

    // The VIP agreement
    public static final String PRIVACY_VIP_URL = "https://clto.cc/YXqFhdAr";

    // Privacy Agreement
    public static final String PRIVACY_PROTOCOL_URL = "https://clto.cc/TxuFhdAQ";
}
