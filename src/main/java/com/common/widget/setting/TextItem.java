/*
 * A labelled, read-only settings row that shows a string value, with its label, hint, required
 * star and right-side marker taken from XML attributes. onTypedArrayCreated stores the attributes,
 * onFinishAddView applies them to the views of one fixed layout and clears the label's left
 * margin, and setValue and getValue write and read the text, trimmed on read.
 */
package com.common.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.core.common.ui.view.BaseCustomLayout;
import com.common.assistant.R;
import com.common.utils.ViewUtils;

/**
 *         <p>
 *          文本条目
 */
public class TextItem extends BaseCustomLayout implements ISettingItem<String> {

    private TextView mText, tvName;
    private boolean mHasStar, mShowFlag;
    private String mNameStr, mHintStr;

    public TextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextItem(Context context) {
        super(context);
    }

    @Override
    protected int[] getStyleId() {
        return R.styleable.TextItem;
    }

    @Override
    protected void onTypedArrayCreated(TypedArray typedArray) {
        // When their attributes are absent, the right marker defaults to shown and the star to
        // hidden.
        mHasStar = typedArray.getBoolean(3, false);
        mNameStr = typedArray.getString(0);
        mHintStr = typedArray.getString(1);
        mShowFlag = typedArray.getBoolean(2, true);
    }

    @Override
    protected void onFinishAddView() {

        tvName = findViewById(com.velvotec.club.R.id.edit_name);
        ViewUtils.setText(tvName, mNameStr);
        mText = findViewById(com.velvotec.club.R.id.text);
        findViewById(com.velvotec.club.R.id.star_text_flag).setVisibility(mHasStar ? View.VISIBLE : View.GONE);
        ViewUtils.setHint(mText, mHintStr);
        findViewById(com.velvotec.club.R.id.right_flag).setVisibility(mShowFlag?View.VISIBLE:View.GONE);
        //重设layoutParams
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
        // The cast above assumes the label's parent is a RelativeLayout; setting the params back
        // is what makes the zero margin take effect.
        if (relativeLayoutParams != null) {
            relativeLayoutParams.leftMargin = 0;
            tvName.setLayoutParams(relativeLayoutParams);
        }

    }

    @Override
    protected int getLayoutId() {
        return com.velvotec.club.R.layout.setting_text_item;
    }


    @Override
    public void setValue(String value) {
        // mText is assigned only in onFinishAddView, so it is null before then.
        mText.setText(value);
    }

    @Override
    public String getValue() {
        return mText.getText().toString().trim();
    }
}
