/*
 * Sets the typeface from a font path given in XML through ft_font_path and ft_font_type, or
 * through setFontPath(). Type 2 reads a font file from storage, and any other type reads it from
 * the app's assets.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.assistant.R;

import java.io.File;

/**
 * 字体TextView,使用字体的类型 1: assets目录下的字体文件 2: sd卡中的字体文件
 *
 */
public class FontTextView extends AppCompatTextView {

    private static final int ASSETS = 1;
    private static final int SD_FILE = 2;

    /**
     * This constructor reads no attributes, so no font is set until setFontPath() is called.
     */
    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, -1);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.font_text, defStyle, 0);
        // The source type defaults to assets.
        String path = a.getString(R.styleable.font_text_ft_font_path);
        int type = a.getInt(R.styleable.font_text_ft_font_type, ASSETS);
        a.recycle();
        // 设置字体
        if (path != null) {
            setFontPath(type, path);
        }
    }

    /**
     * 根据type 分别获取typeface
     * type为2时从sd卡获取, 其他值从assets获取
     */
    public void setFontPath(int type, String path) {
        Typeface typeface = null;
        switch (type) {
            // default is placed with ASSETS, so types such as 0 or 3 also load from assets.
            default:
            case ASSETS:
                typeface = Typeface.createFromAsset(getContext().getAssets(), path);
                break;
            case SD_FILE:
                typeface = Typeface.createFromFile(new File(path));
                break;
        }
        this.setTypeface(typeface);
    }
}
