/*
 * One page of broadcast items with a total count and a last-page flag. Each item carries note,
 * time and face strings, plus color and highlight given as hex strings such as #111111 in the
 * sample.
 */
package com.common.model;

import java.util.List;

public class EarnBoardCastListModel {

    public int total;
    public boolean lastpage;
    public List<BoardCastItem> list;

    public static class BoardCastItem {
        /**
         * color : #111111
         * time : 20-52
         * highlight : #ff0a0a
         */

        public String note;
        public String color;
        public String time;
        public String c_face;
        public String highlight;
    }
}
