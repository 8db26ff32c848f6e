/*
 * Horizontal bar showing a message with a tinted icon whose color and icon follow a severity
 * level. The level and message come from XML attributes at construction, default to the info
 * level, and can be changed later with setLevel() or setMessage(); each change reruns resetUI(),
 * which restyles and sets the text. The icon is scaled so its height tracks the text size while
 * its aspect ratio is kept.
 */
package com.business.core.libs.photomaster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.core.libs.clutils.utils.DipUtils;
import com.business.core.libs.photomaster.CLPMCameraOptions;
import com.velvotec.club.R;

public class CLPMHintBar extends LinearLayout {

    private TextView messageTv;
    private int level;
    private String message;

    public CLPMHintBar(Context context) {
        super(context);
        init(context, null);
    }

    public CLPMHintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CLPMHintBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CLPMHintBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Inflated into this view before the attributes are read, so messageTv exists when
        // resetUI() first runs.
        LayoutInflater.from(getContext()).inflate(R.layout.tgpm_widget_hint_bar, this);

        TypedArray attributes = context.obtainStyledAttributes(attrs, com.common.assistant.R.styleable.CLPMHintBar);
        level = attributes.getInt(com.common.assistant.R.styleable.CLPMHintBar_clpm_hint_level, CLPMCameraOptions.HINT_LEVEL_INFO);
        message = attributes.getString(com.common.assistant.R.styleable.CLPMHintBar_clpm_hint_message);
        // Recycled once both values are copied into fields, since the typed array is not read
        // again.
        attributes.recycle();

        messageTv = (TextView) findViewById(R.id.clpm_hint_bar_message_tv);

        resetUI();
    }

    private void resetUI() {
        switch (level) {
            // Placing default on the info case means any unknown level falls back to the blue info
            // style.
            default:
            case CLPMCameraOptions.HINT_LEVEL_INFO:
                setMessageTextView(R.color.clpm_common_blue, R.drawable.pm_icon_hint);
                break;
            case CLPMCameraOptions.HINT_LEVEL_WARN:
                setMessageTextView(R.color.clpm_common_yellow, R.drawable.pm_icon_hint);
                break;
            case CLPMCameraOptions.HINT_LEVEL_ERROR:
                setMessageTextView(R.color.clpm_common_red, R.drawable.lpm_icon_error);
                break;
            case CLPMCameraOptions.HINT_LEVEL_SUCCESS:
                setMessageTextView(R.color.clpm_common_green, R.drawable.pm_icon_success);
                break;
        }

        messageTv.setText(message);
    }

    private void setMessageTextView(int colorRes, int iconRes) {
        messageTv.setTextColor(getResources().getColor(colorRes));

        Drawable icon = getResources().getDrawable(iconRes);
        // SRC_IN keeps the icon's shape but paints it entirely in the text color, so one icon
        // serves the info and warn levels in different colors.
        icon.setColorFilter(getResources().getColor(colorRes), PorterDuff.Mode.SRC_IN);

        float imgHeight = getResources().getDimension(com.velvotec.club.R.dimen.clpm_text_medium)
                + DipUtils.dip2px(messageTv.getPaddingTop() / 2f);
        // Width keeps the icon's aspect ratio: a 20-tall, 40-wide icon scaled to a height of 30
        // gets a width of 30 / 20 * 40 = 60.
        float imgWidth = imgHeight / icon.getIntrinsicHeight() * icon.getIntrinsicWidth();
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon gets no size.
        icon.setBounds(0, 0, (int) imgWidth, (int) imgHeight);
        messageTv.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * Each setter restyles the whole bar, so setting level and message together does the work
     * twice.
     */
    public void setLevel(int level) {
        this.level = level;
        resetUI();
    }

    public void setMessage(String message) {
        this.message = message;
        resetUI();
    }
}
