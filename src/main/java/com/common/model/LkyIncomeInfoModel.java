package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Income broadcast items.
 */
public class LkyIncomeInfoModel {

    /**
     * One broadcast line: the note, the part of it to highlight and the avatar url.
     */
    public static class IncomeInfo {
        @SerializedName("note")
        private String note;
        @SerializedName("highlight")
        private String highlight;
        @SerializedName("c_face")
        private String c_face;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getHighlight() {
            return highlight;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public String getC_face() {
            return c_face;
        }

        public void setC_face(String c_face) {
            this.c_face = c_face;
        }
    }
}
