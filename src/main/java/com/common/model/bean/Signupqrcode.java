/*
 * Pairs share data with a QR code URL string, both stored as plain fields with getters and
 * setters.
 */
package com.common.model.bean;

import com.common.model.bean.js.ShareData;

public class Signupqrcode {

    private ShareData share;
    private String qrcodeurl;

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    public String getQrcodeurl() {
        return qrcodeurl;
    }
}
