/*
 * Plain holder for a student's comment on a coach: id, student name, phone and avatar, time, star
 * rating, comment text and reply, all stored as strings. It has only accessors and no other logic.
 */
package com.common.model;

public class CommentsInfo {
    /**
     * comment_id : 1
     * comment_time : 1552907927
     * comment_star : 5
     * comment_desc : 教的非常好
     */

    private String comment_id;
    private String st_name;
    private String comment_time;
    /**
     * The star rating is a string, for example "5" in the sample above, so any numeric use must
     * parse it first.
     */
    private String comment_star;
    private String comment_desc;
    /**
     * comment_reply, like the other fields, stays null when the source omits it, so display code
     * must handle null.
     */
    private String comment_reply;
    private String st_phone;
    private String st_avatar;

    public String getComment_desc() {
        return comment_desc;
    }

    public void setComment_desc(String comment_desc) {
        this.comment_desc = comment_desc;
    }

    public String getComment_reply() {
        return comment_reply;
    }

    public void setComment_reply(String comment_reply) {
        this.comment_reply = comment_reply;
    }

    public String getComment_star() {
        return comment_star;
    }

    public void setComment_star(String comment_star) {
        this.comment_star = comment_star;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    /**
     * getId and setId read and write comment_id, so the accessor name matches neither the field
     * nor the JSON key.
     */
    public String getId() {
        return comment_id;
    }

    public void setId(String id) {
        this.comment_id = id;
    }

    public String getSt_avatar() {
        return st_avatar;
    }

    public void setSt_avatar(String st_avatar) {
        this.st_avatar = st_avatar;
    }

    public String getSt_name() {
        return st_name;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public String getSt_phone() {
        return st_phone;
    }

    public void setSt_phone(String st_phone) {
        this.st_phone = st_phone;
    }
}
