/*
 * Maps a font-size setting to one of five text styles and reads the size for one text role from
 * that style's attributes. The role tags index attrs in order: title, content, tips, then best
 * topic. textFontStr gives the display title for the same setting.
 */
package com.business.core.libs.libraries.clui.text.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.velvotec.club.R;

public class TextFontManager {

    /**
     * Tag values are positions in attrs below.
     */
    public static int TITLE_FONT_TAG = 0;
    public static int CONTENT_FONT_TAG = 1;
    public static int TIPS_FONT_TAG = 2;
    public static int TITLE_ZHIDING_FONT_TAG = 3;

    public enum FontStyle {
        MIN(R.style.ClFontMin, "极小"),
        SMALL(R.style.ClFontSmall, "小"),
        MEDIUM(R.style.ClFontMedium, "中"),
        LARGE(R.style.ClFontLarge, "大"),
        MAXIMUM(R.style.ClFontXLarge, "极大")
        ;

        private int resId;
        private String title;

        public int getResId(){
            return resId;
        }

        public String getTitle() {
            return title;
        }

        FontStyle(int resId, String title) {
            this.resId = resId;
            this.title = title;
        }
    }

    /**
     * The order must stay in step with the tag constants above.
     */
    private static int[] attrs = new int[]{R.attr.title_font, R.attr.content_font, R.attr.tips_font, R.attr.best_topic_font};


    /**
     * A fontSize at or past the number of styles falls back to MEDIUM. A fontTag past the
     * attributes the style defines falls back to index 0. A missing dimension gives 15.
     */
    public static float getTextSize(Context context, int fontSize, int fontTag) {
        FontStyle fontStyle = FontStyle.MEDIUM;
        // fontSize is the FontStyle ordinal, from 0 for MIN to 4 for MAXIMUM.
        if (fontSize < FontStyle.values().length){
            fontStyle = FontStyle.values()[fontSize];
        }
        TypedArray typedArray = context.obtainStyledAttributes(fontStyle.getResId(), attrs);
        int index = 0;
        if (fontTag < typedArray.getIndexCount()){
            // getIndex returns the attrs position of the fontTag-th attribute the style actually
            // defines. A tag therefore lines up with its own attribute only when the style defines
            // every attribute before it.
            index = typedArray.getIndex(fontTag);
        }
        // getDimension returns pixels, so the fallback 15 is taken as 15 px.
        float dimension = typedArray.getDimension(index, 15);
        // The TypedArray must be recycled once read, so the value is read first.
        typedArray.recycle();
        return dimension;
    }

    public static String textFontStr(int fontSize) {
        // Uses the same ordinal rule as getTextSize, but past the end it falls back to a default
        // title rather than MEDIUM's.
        if (fontSize < FontStyle.values().length){
            return FontStyle.values()[fontSize].getTitle();
        }else {
            return "默认";
        }
    }
}
