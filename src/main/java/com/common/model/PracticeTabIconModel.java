/*
 * Holds the floating icon settings found under order_practice_top_icon. FloatTab keeps every
 * setting except id as a raw string, such as allow_drag and repeat_count, so callers must parse
 * them.
 */
package com.common.model;

public class PracticeTabIconModel {

    public FloatTab order_practice_top_icon;

    public static class FloatTab {
        public int id;
        public String tab_pos;
        public String allow_drag;
        public String mtype;
        public String number;
        public String animation_json_url;
        public String repeat_count;
        public String icon_url;
        public String title;
        public String jump_url;
        public String animation_type;
    }
}
