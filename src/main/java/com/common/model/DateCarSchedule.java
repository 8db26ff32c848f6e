/*
 * Serializable schedule made of a list of days plus a tip text. Each inner DateCarModel stores a
 * day's schdate timestamp, a publish flag and a weekday label. It builds display strings by
 * passing schdate to Tools.formatDate with one of three patterns, and two of them append the
 * weekday when it is present.
 */
package com.common.model;

import com.business.api.Tools;
import com.business.core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DateCarSchedule implements Serializable {
    private ArrayList<DateCarModel> datecarschs;
    public String datecarTip;

    public ArrayList<DateCarModel> getDatecarschs() {
        return datecarschs;
    }

    public void setDatecarschs(ArrayList<DateCarModel> datecarschs) {
        this.datecarschs = datecarschs;
    }

    public String getDatecarTip() {
        return datecarTip;
    }

    public void setDatecarTip(String datecarTip) {
        this.datecarTip = datecarTip;
    }

    /**
     * A non-static inner class, so every instance keeps a reference to its enclosing
     * DateCarSchedule. Serializing a DateCarModel therefore also serializes that outer schedule.
     */
    public class DateCarModel implements Serializable {
        private int dateNum;
        private long schdate;
        private int ispub;
        private String week;
        private String dateStr;

        public int getDateNum() {
            return dateNum;
        }

        public void setDateNum(int dateNum) {
            this.dateNum = dateNum;
        }

        public long getSchdate() {
            return schdate;
        }

        public void setSchdate(long schdate) {
            this.schdate = schdate;
        }

        public int getIspub() {
            return ispub;
        }

        public void setIspub(int ispub) {
            this.ispub = ispub;
        }
        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
        /**
         * Each date getter overwrites the shared dateStr field, so after several calls it holds
         * the result of whichever getter ran last.
         */
        public String getDateStr() {
            dateStr = Tools.formatDate("MM-dd", getSchdate());
            return dateStr;
        }
        public String getDateStr2() {
            dateStr = Tools.formatDate("yyyy年MM月dd日", getSchdate());
            // The weekday is appended only when week is non-empty, with three spaces between it
            // and the date. An empty or null week leaves just the formatted date.
            if (!StringUtils.isEmptyNull(week)){
                dateStr += "   " + week;
            }
            return dateStr;
        }
        public String getDateStr3() {
            dateStr = Tools.formatDate("yyyy.MM.dd", getSchdate());
            if (!StringUtils.isEmptyNull(week)){
                // Wraps the weekday in full-width parentheses and adds a trailing space, so the
                // result ends with a space when a weekday is present.
                dateStr += "（" + week + "） ";
            }
            return dateStr;
        }

        /**
         * Any non-zero ispub counts as published, not only 1.
         */
        public boolean isPublish() {
            return getIspub() != 0;
        }
    }
}
