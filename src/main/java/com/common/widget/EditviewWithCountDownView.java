/*
 * A multi-line input with a character counter and a clear button, inflated and bound through
 * ButterKnife in init. setCountNum turns on the limit: it shows the counter, forwards focus
 * changes and text edits to the isChangeLisener, toggles the clear button and cuts text back to
 * the limit. Without a positive setCountNum call none of these listeners are installed, though the
 * clear button still empties the field.
 */
package com.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvotec.club.R;
import com.common.utils.DipUtils;

public class EditviewWithCountDownView extends LinearLayout {
    public Context mContext;
    public isChangeLisener mLisener;
    @BindView(R.id.desc_et)
    EditText descEt;
    @BindView(R.id.count_down_tv)
    TextView countDownTv;
    @BindView(R.id.clear_btn)
    View clearBtn;
    /**
     * Character limit used by the watcher; it is stored but not enforced when setCountNum gets 0
     * or less.
     */
    private int mCountNum;

    public EditviewWithCountDownView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Every constructor calls init, which inflates the layout and
     * binds the fields.
     */
    public EditviewWithCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditviewWithCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setText(String name) {
        descEt.setText(name);
    }

    public String getText() {
        return descEt.getText().toString();
    }

    public void setHint(String hint) {
        descEt.setHint(hint);
    }

    public void setMinheight(int size) {
        // The size is passed through DipUtils.dip2px before it becomes the minimum height.
        descEt.setMinHeight(DipUtils.dip2px(getContext(), size));
    }

    public void setCountNum(int countNum) {
        mCountNum = countNum;
        // Each call with a positive count adds one more TextWatcher, while the focus listener is
        // replaced.
        if (countNum > 0) {
            countDownTv.setVisibility(VISIBLE);
            descEt.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mLisener != null) {
                        mLisener.hasFouces(hasFocus, v);
                    }
                }
            });
            countDownTv.setText("0" + "/" + mCountNum);
            descEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires for every change, including the truncation and the clear button, so
                    // the listener sees those as edits too.
                    if (mLisener != null) {
                        mLisener.isChanged(true);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        clearBtn.setVisibility(VISIBLE);
                    } else {
                        clearBtn.setVisibility(GONE);
                    }
                    // Writing the truncated text re-enters this watcher with a length equal to the
                    // limit, and that second pass sets the counter again. With a limit of 5,
                    // pasting 8 characters keeps the first 5, puts the cursor at 5 and shows 5/5.
                    if (editable.length() > mCountNum) {
                        countDownTv.setText(mCountNum + "/" + mCountNum);
                        descEt.setText(editable.toString().substring(0, mCountNum));
                        descEt.setSelection(mCountNum);

                    } else {
                        countDownTv.setText(editable.toString().length() + "/" + mCountNum);
                    }

                }
            });
        }
    }

    @OnClick(R.id.clear_btn)
    public void click() {
        // With the watcher installed, this resets the counter to 0/N and hides the clear button.
        descEt.setText("");
    }

    public void setLisener(isChangeLisener lisener) {
        mLisener = lisener;
    }

    /**
     * Uses mContext, so each constructor assigns it before calling init.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.editview_with_countdown, this);
        ButterKnife.bind(this);
    }

    public interface isChangeLisener {
        void isChanged(boolean isChange);

        void hasFouces(boolean hasFouce, View view);
    }
}
