/*
 * Parses an unread-message summary from a JSON response. BisMsgCount holds unread counts and, for
 * several message kinds, the latest content and time strings. getKyqTime and getKYQContent merge
 * the admire and reminds kinds into one entry by the same rule, so for unchanged fields the
 * returned time and content come from the same kind. Times stay strings and are parsed through
 * TextFormatUtil.strToLong only while choosing.
 */
package com.common.model;

import com.common.bis.utils.TextFormatUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonMsgCountModle extends JsonBaseResult {


    @Expose
    @SerializedName("data")
    private BisMsgCount data;

    public BisMsgCount getData() {
        return data;
    }

    public void setData(BisMsgCount data) {
        this.data = data;
    }

    public static class BisMsgCount{

        /**
         * Count fields are ints and read 0 when their key is missing; content and time fields are
         * strings and stay null.
         */
        @Expose
        @SerializedName("unread_push")
        private int unread_push;

        @Expose
        @SerializedName("unread_push_content")
        private String unread_push_content;

        @Expose
        @SerializedName("unread_push_time")
        private String unread_push_time;

        @Expose
        @SerializedName("unread_admire_content")
        private String unread_admire_content;

        @Expose
        @SerializedName("unread_reminds_content")
        private String unread_reminds_content;

        @Expose
        @SerializedName("unread_admire_time")
        private String unread_admire_time;

        @Expose
        @SerializedName("unread_reminds_time")
        private String unread_reminds_time;

        @Expose
        @SerializedName("unread_notifies_content")
        private String unread_notifies_content;

        @Expose
        @SerializedName("unread_notifies_time")
        private String unread_notifies_time;


        /**
         * unread_notifies, unread_reminds and unread_topic_admires are counts; getKyqTime and
         * getKYQContent read only the time and content strings, never these counts.
         */
        @Expose
        @SerializedName("unread_notifies")
        private int unread_notifies;

        @Expose
        @SerializedName("unread_reminds")
        private int unread_reminds;

        @Expose
        @SerializedName("unread_topic_admires")
        private int unread_topic_admires;

        public int getUnread_push() {
            return unread_push;
        }

        public void setUnread_push(int unread_push) {
            this.unread_push = unread_push;
        }

        public String getUnread_push_content() {
            return unread_push_content;
        }

        public void setUnread_push_content(String unread_push_content) {
            this.unread_push_content = unread_push_content;
        }

        public String getUnread_push_time() {
            return unread_push_time;
        }

        public void setUnread_push_time(String unread_push_time) {
            this.unread_push_time = unread_push_time;
        }

        public String getUnread_admire_content() {
            return unread_admire_content;
        }

        public void setUnread_admire_content(String unread_admire_content) {
            this.unread_admire_content = unread_admire_content;
        }

        public String getUnread_reminds_content() {
            return unread_reminds_content;
        }

        public void setUnread_reminds_content(String unread_reminds_content) {
            this.unread_reminds_content = unread_reminds_content;
        }

        public String getUnread_admire_time() {
            return unread_admire_time;
        }

        public void setUnread_admire_time(String unread_admire_time) {
            this.unread_admire_time = unread_admire_time;
        }

        public String getUnread_reminds_time() {
            return unread_reminds_time;
        }

        public void setUnread_reminds_time(String unread_reminds_time) {
            this.unread_reminds_time = unread_reminds_time;
        }

        public String getUnread_notifies_time() {
            return unread_notifies_time;
        }

        public void setUnread_notifies_time(String unread_notifies_time) {
            this.unread_notifies_time = unread_notifies_time;
        }

        public int getUnread_notifies() {
            return unread_notifies;
        }

        public void setUnread_notifies(int unread_notifies) {
            this.unread_notifies = unread_notifies;
        }

        public int getUnread_reminds() {
            return unread_reminds;
        }

        public void setUnread_reminds(int unread_reminds) {
            this.unread_reminds = unread_reminds;
        }

        public int getUnread_topic_admires() {
            return unread_topic_admires;
        }

        public void setUnread_topic_admires(int unread_topic_admires) {
            this.unread_topic_admires = unread_topic_admires;
        }

        public String getUnread_notifies_content() {
            return unread_notifies_content;
        }

        public void setUnread_notifies_content(String unread_notifies_content) {
            this.unread_notifies_content = unread_notifies_content;
        }

        /**
         * Returns the later of the admire and reminds times as its stored string. When both parse
         * above 0, the larger wins and a tie goes to reminds: admire 500 with reminds 300 returns
         * admire's string, and 300 with 300 returns reminds'. When only admire is above 0, admire
         * wins. Otherwise, including when both are 0 or below, reminds' string is returned as
         * stored, even if it is null.
         */
        public String getKyqTime() {
            long long_like = TextFormatUtil.strToLong(unread_admire_time);
            long long_look = TextFormatUtil.strToLong(unread_reminds_time);
            if(long_like > 0 && long_look > 0) {
                if(long_like > long_look) {
                    return unread_admire_time;
                }else {
                    return unread_reminds_time;
                }
            }else if(long_like > 0) {
                return unread_admire_time;
            }else {
                return unread_reminds_time;
            }
        }

        /**
         * Follows the same branches as getKyqTime, so for unchanged fields it returns the content
         * that goes with that time. Change both methods together if the rule changes.
         */
        public String getKYQContent() {
            long long_like = TextFormatUtil.strToLong(unread_admire_time);
            long long_look = TextFormatUtil.strToLong(unread_reminds_time);
            if(long_like > 0 && long_look > 0) {
                if(long_like > long_look) {
                    return unread_admire_content;
                }else {
                    return unread_reminds_content;
                }
            }else if(long_like > 0) {
                return unread_admire_content;
            }else {
                return unread_reminds_content;
            }
        }
    }





}
