/*
 * Couples an int controlling a share button with the ShareData to use. These default to 0 and null
 * and are simple read-write properties.
 */
package com.common.model.bean.student;

import com.common.model.bean.js.ShareData;

public class ShareWeb {

    private int showShareButton;

    private ShareData data;

    public void setShowShareButton(int showShareButton) {
        this.showShareButton = showShareButton;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public int getShowShareButton() {
        return showShareButton;
    }

    public ShareData getData() {
        return data;
    }
}
