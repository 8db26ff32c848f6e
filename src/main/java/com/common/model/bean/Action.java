/*
 * Describes an action as a type string, page type, title and URL, plus an extra payload whose
 * Serializable type the caller picks through P. It has getters and setters only, and nothing here
 * checks actionType against the values its note lists.
 */
package com.common.model.bean;

import java.io.Serializable;

public class Action<P extends Serializable> {
    //动作类型: "chat"，"browser" ,"comment写评论页面", "comment debate写观点页面" , "more 展现更多评论页面,自带评论列表的", "home", "kemu",参照StudentCommandState
    private String actionType;
    //页面类型:排行榜
    private String pageType;
    //微站跳转标题,微站要求在首页添加一个标题
    private String title;
    //数据链接
    private String url;

    /**
     * Bounded by Serializable so any payload stored here can itself be written out. In the raw
     * Action used by ArticleBanEntity and ArticlesEntity, getExtparam returns a plain Serializable
     * and needs a cast.
     */
    private P extparam;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionType() {
        return actionType;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public P getExtparam() {
        return extparam;
    }

    public void setExtparam(P extparam) {
        this.extparam = extparam;
    }
}
