/*
 * Carries one score row with user name, face and id, two subject ints, the int fields isread and
 * ispass, and the score as a String; every field is set and read through plain accessors.
 */
package com.common.model.bean;

public class ScoreEntity {


    private String username;
    private int isread;
    private int subject;
    /**
     * long rather than int, so user ids beyond the int range keep their value.
     */
    private long userid;
    /**
     * Kept as text, so any numeric parsing or formatting is left to the caller.
     */
    private String score;
    private String userface;
    private int ispass;
    /**
     * Stored separately from subject with its own accessor pair; it stays 0 unless
     * setSourceSubject is called.
     */
    private int sourceSubject;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public void setIspass(int ispass) {
        this.ispass = ispass;
    }

    public String getUsername() {
        return username;
    }

    public int getIsread() {
        return isread;
    }

    public int getSubject() {
        return subject;
    }

    public long getUserid() {
        return userid;
    }

    public String getScore() {
        return score;
    }

    public String getUserface() {
        return userface;
    }

    public int getIspass() {
        return ispass;
    }

    public int getSourceSubject() {
        return sourceSubject;
    }

    public void setSourceSubject(int sourceSubject) {
        this.sourceSubject = sourceSubject;
    }
}
