/*
 * A labeled input row. The label text and input hint come from the EditLiearView styleable
 * attributes and are applied to the views in onFinishAddView, and setText and getText pass through
 * to the ClearEditText.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.business.core.common.ui.view.BaseCustomLayout;
import com.velvotec.club.R;
import com.common.assistant.activity.widget.ClearEditText;

public class EditLiearView extends BaseCustomLayout {
    private String mName;
    private String mEditHint;
    private ClearEditText mEdit;

    public EditLiearView(Context context) {
        super(context);
    }

    public EditLiearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishAddView() {
        ((TextView) findViewById(R.id.left_name)).setText(mName);
        mEdit = ((ClearEditText) findViewById(R.id.right_edit));
        mEdit.setHint(mEditHint);
    }

    @Override
    protected int[] getStyleId() {
        return com.common.assistant.R.styleable.EditLiearView;
    }

    @Override
    protected void onTypedArrayCreated(TypedArray ta) {
        // Indexes 0 and 1 follow the order of the styleable array returned by getStyleId.
        mName = ta.getString(0);
        mEditHint = ta.getString(1);

    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getText() {
        // Concatenating with an empty string turns the Editable into a String.
        return mEdit.getText() + "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edit_linear;
    }
}
