/*
 * Plain holder of the four certification-dialog texts, with no annotations or logic. Every field
 * is null until its setter is called, so readers must handle absent text.
 */
package com.common.model.bean;

/**
 * Texts of the certification dialog: title, vice title, content and link mark.
 */
public class DialogShow {
    private String title;
    private String vicetitle;
    private String content;
    private String linkmark;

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
}
