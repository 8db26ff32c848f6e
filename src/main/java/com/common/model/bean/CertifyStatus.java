/*
 * Holds the texts for a certification result (title, subtitle, content and link mark) plus a
 * certified int. getDialogShow copies the four text fields into a fresh DialogShow; certified is
 * not copied.
 */
package com.common.model.bean;

/**
 * 认证或者审核成功时候的文案
 */

public class CertifyStatus {
    private String title;
    private String vicetitle;
    private String content;
    private String linkmark;
    private int certified;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVicetitle() {
        return vicetitle;
    }

    public void setVicetitle(String vicetitle) {
        this.vicetitle = vicetitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkmark() {
        return linkmark;
    }

    public void setLinkmark(String linkmark) {
        this.linkmark = linkmark;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public int getCertified() {
        return certified;
    }

    /**
     * Builds a new DialogShow on each call, so later setter calls here don't reach a DialogShow
     * returned earlier, and edits to the returned object don't reach this one.
     */
    public DialogShow getDialogShow() {
        DialogShow dialogShow = new DialogShow();
        dialogShow.setContent(getContent());
        dialogShow.setLinkmark(getLinkmark());
        dialogShow.setTitle(getTitle());
        dialogShow.setVicetitle(getVicetitle());
        return dialogShow;
    }
}
