/*
 * Wraps a list of student entries, each holding a long vid, a phone, a name and an int subject
 * code, with plain getters and setters.
 */
package com.common.model.bean;

import java.util.List;

public class AddStudentsResult {

    /**
     * Stays null until setStudentlist is called, since no empty list is created by default, so
     * callers that iterate it must check for null first.
     */
    private List<StudentlistEntity> studentlist;

    public void setStudentlist(List<StudentlistEntity> studentlist) {
        this.studentlist = studentlist;
    }

    public List<StudentlistEntity> getStudentlist() {
        return studentlist;
    }

    public static class StudentlistEntity {
        /**
         * vid is a long, so ids above the int range still fit without overflow.
         */
        private long vid;
        private String phone;
        private String name;
        private int subject;

        public void setVid(long vid) {
            this.vid = vid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public long getVid() {
            return vid;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public int getSubject() {
            return subject;
        }
    }

}
