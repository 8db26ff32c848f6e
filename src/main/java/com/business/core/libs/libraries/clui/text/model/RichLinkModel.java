package com.business.core.libs.libraries.clui.text.model;

/**
 * A text fragment (name) to highlight in a RichTextView, with the link its click reports.
 */
public class RichLinkModel {
    private String name;
    private String link;

    public RichLinkModel() {
    }

    public RichLinkModel(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
