/*
 * Holds the server JSON for the mine page's top menu. Gson fills each MenuInfoItem's private
 * fields by the keys in @SerializedName rather than by the Java field names, and the outer class
 * has no fields of its own.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Menu infos of the mine page.
 */
public class MineMenuInfoNew {

    /**
     * One top menu entry: title, value with its unit, and the page it opens.
     */
    public static class MenuInfoItem {
        @SerializedName("title")
        private String title;
        /**
         * value and unit stay separate strings, so combining them for display is left to whoever
         * reads the item.
         */
        @SerializedName("value")
        private String value;
        @SerializedName("unit")
        private String unit;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
