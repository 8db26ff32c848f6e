package com.common.model.bean;

import com.business.activity.WebViewActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An action to open a native page: the page type picks the activity from NATIVE_CLASS, extparam
 * goes along as "action_intent_extparam", and title/url are used by the "link" page.
 */
public class ActionEntity {
    /**
     * Page type to the activity that shows it.
     */
    public static final Map<String, Class<?>> NATIVE_CLASS = new HashMap<>();

    static {
        NATIVE_CLASS.put("link", WebViewActivity.class);
    }

    private String actiontype;
    private String pagetype;
    private String title;
    private String url;
    private Serializable extparam;

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getPagetype() {
        return pagetype;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Serializable getExtparam() {
        return extparam;
    }

    public void setExtparam(Serializable extparam) {
        this.extparam = extparam;
    }
}
