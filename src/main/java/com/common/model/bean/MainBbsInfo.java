/*
 * Holds a coach count, a top text line and a list of user entries, each carrying only a face
 * string; all fields are reached through plain getters and setters.
 */
package com.common.model.bean;

import java.util.List;

public class MainBbsInfo {

    private int coachcount;
    private String topinfo;
    private List<UserlistEntity> userlist;

    public int getCoachcount() {
        return coachcount;
    }

    public void setCoachcount(int coachcount) {
        this.coachcount = coachcount;
    }

    public String getTopinfo() {
        return topinfo;
    }

    public void setTopinfo(String topinfo) {
        this.topinfo = topinfo;
    }

    public List<UserlistEntity> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistEntity> userlist) {
        this.userlist = userlist;
    }

    /**
     * Nested holder for one user row; getFace returns null until set.
     */
    public static class UserlistEntity {

        private String face;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
