/*
 * Holds one article's list data: ids, counts, a time string, title, author and source, image URLs,
 * a raw Action in useraction, and int flags such as ishot, isTip and isrecomment. Only plain
 * getters and setters are present. isSelect is the only field given an explicit starting value,
 * and it is not part of the sample payload.
 */
package com.common.model.bean;

import java.util.List;

/**
 * { "articleid": 10089974, "channelid": 1, "cmmtnum": 5, "ctime": "2017-03-10 12:00",
 * "imgnum": 3, "imgsrc": "...", "pv": 100, "title": "...", "url":
 * { "actiontype": "browser", "pagetype": "chat", "title": "...", "url":
 * "..." } }
 */
public class ArticlesEntity {

    /**
     * A long, which fits ids like the sample's 10089974 and leaves room above the int range.
     */
    private long articleId;//文章id
    private int channelId;//频道id
    private int cmmtNum;//评论数
    private String ctime;//时间
    private int imgNum;
    private int pv;//pv
    private int ishot;
    private String title; // 文章标题
    /**
     * Raw Action, so the extparam read from it comes back as a plain Serializable.
     */
    private Action useraction;//结构体
    /**
     * Spelled imgages in the field and in both accessors, so any mapping by field name must use
     * that exact spelling. imgNum is stored on its own and is never checked against this list's
     * size.
     */
    private List<String> imgages;//图片的list
    private String author; // 作者，媒体
    private String articlesource;  // 来源
    private String tid;
    /**
     * Starts false and stays false until setIsSelect is called. The setter is setIsSelect while
     * the getter is isSelect.
     */
    private boolean isSelect = false;
    private int articleType; // 1,2,3处理
    private int isTip;//判断该文章是不是精选
    private int isrecomment;
    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCmmtNum(int cmmtNum) {
        this.cmmtNum = cmmtNum;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseraction(Action useraction) {
        this.useraction = useraction;
    }

    public void setImgages(List<String> imgages) {
        this.imgages = imgages;
    }

    public long getArticleId() {
        return articleId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCmmtNum() {
        return cmmtNum;
    }

    public String getCtime() {
        return ctime;
    }

    public int getImgNum() {
        return imgNum;
    }

    public int getPv() {
        return pv;
    }

    public String getTitle() {
        return title;
    }

    public Action getUseraction() {
        return useraction;
    }

    public List<String> getImgages() {
        return imgages;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getArticlesource() {
        return articlesource;
    }

    public void setArticlesource(String articlesource) {
        this.articlesource = articlesource;
    }

    /**
     * The accessors are named getIsHot and setIsHot, but the field is ishot, so renaming either
     * side means updating both.
     */
    public int getIsHot() {
        return ishot;
    }

    public void setIsHot(int ishot) {
        this.ishot = ishot;
    }

    public int getIsrecomment() {
        return isrecomment;
    }

    public void setIsrecomment(int isrecomment) {
        this.isrecomment = isrecomment;
    }

    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }
}
