package com.common.model.bean.push;

import java.io.Serializable;

/**
 * Extra parameter of a "link" action: the page url and its title. Travels in intents as
 * "action_intent_extparam".
 */
public class ParamsLink implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
