/*
 * Holds the same three student counters for four subjects, each in its own nested class with
 * stuCount, stuPass and stuEdt. The classes differ only in the type of stuEdt: int for subjects 1
 * and 4, String for subjects 2 and 3, matching the sample values in the field comments. Values
 * move only through setters and getters; an entity not set reads as null, and unset int counters
 * read as 0.
 */
package com.common.model.bean;

public class NoticeExamEntity {

    /**
     * subject1 : {"stuCount":0,"stuPass":0,"stuEdt":0}
     * subject2 : {"stuCount":0,"stuPass":0,"stuEdt":""}
     * subject3 : {"stuCount":0,"stuPass":0,"stuEdt":""}
     * subject4 : {"stuCount":0,"stuPass":0,"stuEdt":0}
     */

    private Subject1Entity subject1;
    /**
     * The subject entities are independent objects; any of the four may be null while the others
     * are filled.
     */
    private Subject2Entity subject2;
    private Subject3Entity subject3;
    private Subject4Entity subject4;

    public void setSubject1(Subject1Entity subject1) {
        this.subject1 = subject1;
    }

    public void setSubject2(Subject2Entity subject2) {
        this.subject2 = subject2;
    }

    public void setSubject3(Subject3Entity subject3) {
        this.subject3 = subject3;
    }

    public void setSubject4(Subject4Entity subject4) {
        this.subject4 = subject4;
    }

    public Subject1Entity getSubject1() {
        return subject1;
    }

    public Subject2Entity getSubject2() {
        return subject2;
    }

    public Subject3Entity getSubject3() {
        return subject3;
    }

    public Subject4Entity getSubject4() {
        return subject4;
    }

    /**
     * Subject 1 form: all three counters are int, so a missing stuEdt reads as 0.
     */
    public static class Subject1Entity {
        /**
         * stuCount : 0
         * stuPass : 0
         * stuEdt : 0
         */

        private int stuCount;
        private int stuPass;
        /**
         * int here, whereas Subject2Entity and Subject3Entity store stuEdt as a String.
         */
        private int stuEdt;

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }

        public void setStuPass(int stuPass) {
            this.stuPass = stuPass;
        }

        public void setStuEdt(int stuEdt) {
            this.stuEdt = stuEdt;
        }

        public int getStuCount() {
            return stuCount;
        }

        public int getStuPass() {
            return stuPass;
        }

        public int getStuEdt() {
            return stuEdt;
        }
    }

    /**
     * Subject 2 form: stuEdt is a String and reads as null, not 0, when unset.
     */
    public static class Subject2Entity {
        /**
         * stuCount : 0
         * stuPass : 0
         * stuEdt :
         */

        private int stuCount;
        private int stuPass;
        private String stuEdt;

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }

        public void setStuPass(int stuPass) {
            this.stuPass = stuPass;
        }

        public void setStuEdt(String stuEdt) {
            this.stuEdt = stuEdt;
        }

        public int getStuCount() {
            return stuCount;
        }

        public int getStuPass() {
            return stuPass;
        }

        public String getStuEdt() {
            return stuEdt;
        }
    }

    /**
     * Same layout as Subject2Entity, with a String stuEdt that is null when unset.
     */
    public static class Subject3Entity {
        /**
         * stuCount : 0
         * stuPass : 0
         * stuEdt :
         */

        private int stuCount;
        private int stuPass;
        private String stuEdt;

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }

        public void setStuPass(int stuPass) {
            this.stuPass = stuPass;
        }

        public void setStuEdt(String stuEdt) {
            this.stuEdt = stuEdt;
        }

        public int getStuCount() {
            return stuCount;
        }

        public int getStuPass() {
            return stuPass;
        }

        public String getStuEdt() {
            return stuEdt;
        }
    }

    /**
     * Same layout as Subject1Entity, with an int stuEdt that defaults to 0.
     */
    public static class Subject4Entity {
        /**
         * stuCount : 0
         * stuPass : 0
         * stuEdt : 0
         */

        private int stuCount;
        private int stuPass;
        /**
         * Callers moving between subjects must use the matching type, since getStuEdt returns int
         * here but String in subjects 2 and 3.
         */
        private int stuEdt;

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }

        public void setStuPass(int stuPass) {
            this.stuPass = stuPass;
        }

        public void setStuEdt(int stuEdt) {
            this.stuEdt = stuEdt;
        }

        public int getStuCount() {
            return stuCount;
        }

        public int getStuPass() {
            return stuPass;
        }

        public int getStuEdt() {
            return stuEdt;
        }
    }
}
