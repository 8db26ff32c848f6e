/*
 * Mutable holder of sharing settings: text fields, link and image URLs, a channel string, a
 * template type and several string ids. Every field is private, with a plain getter and setter and
 * no validation. Strings left unset stay null, and articleType defaults to 0.
 */
package com.common.model.bean.js;

public class ShareData {

    private String title;

    private String content;

    private String url;

    private String picurl;

    /**
     * Stored as a free string, so any channel value passes through unchecked.
     */
    private String channel; //分享渠道，WMQ_FRIENDSHIP  WMQ_FRIENDSHIP_CIRCLE   DING_TALK

    /**
     * Left at the int default of 0 unless it is set, so a fresh instance selects the first
     * template listed in this comment.
     */
    private int articleType; //0 微信默认分享模板   1 带小程序分享模板

    private String smallprogramId; //小程序id

    private String shareId; //分销用户id

    private String qrString;//小程序二维码内容

    private String codeUrl;//二维码图片url

    private String showShareMsg; //分享弹窗遮罩文字

    private String showImageUrl; //分享弹窗遮罩图

    /**
     * Separate from title; neither field falls back to the other in this class, so each must be
     * set on its own.
     */
    private String timeline; //微信朋友圈标题

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    public void setShowImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    /**
     * Setters and getters here only assign and return, with no trimming or null checks, so a null
     * stays null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getUrl() {
        return url;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getContent() {
        return content;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSmallprogramId() {
        return smallprogramId;
    }

    public void setSmallprogramId(String smallprogramId) {
        this.smallprogramId = smallprogramId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getQrString() {
        return qrString;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }

    public String getShowShareMsg() {
        return showShareMsg;
    }

    public void setShowShareMsg(String showShareMsg) {
        this.showShareMsg = showShareMsg;
    }
}
