/*
 * Mutable holder for one article: an int id, content and title strings, an AuthorInfo object, play
 * and collect counts as strings, and int fields for friendly, created_at, has_collected and
 * func_type. It defines no toString, equals or hashCode, so instances print and compare by
 * identity.
 */
package com.business.api.bean;

public class CreationInfoCp {

    /**
     * An int, unlike the long ids in the sibling beans, so values above 2,147,483,647 can't be
     * held.
     */
    private int article_id;
    private String article_content;
    private AuthorInfo article_author_info;
    private String article_title;
    private String article_music_play_count;
    private int article_friendly;
    /**
     * Stored as int with no unit fixed here, so it can't exceed 2,147,483,647.
     */
    private int created_at;
    private String article_collect;
    /**
     * Any int is accepted; this class gives no meaning to the value beyond storing it, and unset
     * reads as 0.
     */
    private int has_collected;
    private int func_type;

    public int getFunc_type() {
        return func_type;
    }

    public void setFunc_type(int func_type) {
        this.func_type = func_type;
    }

    public int getHas_collected() {
        return has_collected;
    }

    public void setHas_collected(int has_collected) {
        this.has_collected = has_collected;
    }

    public String getArticle_collect() {
        return article_collect;
    }

    public void setArticle_collect(String article_collect) {
        this.article_collect = article_collect;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public AuthorInfo getArticle_author_info() {
        return article_author_info;
    }

    /**
     * Keeps the reference passed in without copying it.
     */
    public void setArticle_author_info(AuthorInfo article_author_info) {
        this.article_author_info = article_author_info;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_music_play_count() {
        return article_music_play_count;
    }

    public void setArticle_music_play_count(String article_music_play_count) {
        this.article_music_play_count = article_music_play_count;
    }

    public int getArticle_friendly() {
        return article_friendly;
    }

    public void setArticle_friendly(int article_friendly) {
        this.article_friendly = article_friendly;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }


}
