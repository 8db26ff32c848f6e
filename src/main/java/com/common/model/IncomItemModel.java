/*
 * The outer class only groups the record type and has no fields of its own; Gson fills IncomItem
 * from a JSON object with the keys type, content, time, money and color.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Income records.
 */
public class IncomItemModel {

    /**
     * One income record: type, content, time, amount and tag colour (#rrggbb).
     */
    public static class IncomItem {
        @SerializedName("type")
        private String type;
        @SerializedName("content")
        private String content;
        @SerializedName("time")
        private String time;
        /**
         * Kept as a string, so the amount is shown as sent, with no number parsing or rounding
         * here.
         */
        @SerializedName("money")
        private String money;
        /**
         * Null when the key is missing, so a caller parsing it as a colour must handle that.
         */
        @SerializedName("color")
        private String color;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
