package com.business.api.bean;

/**
 * Author of a creation (CreationInfoCp.article_author_info).
 */
public class AuthorInfo {

    private long id;
    private String name;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
