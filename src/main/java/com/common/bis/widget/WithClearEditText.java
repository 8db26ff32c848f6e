/*
 * Text field that shows a clear icon as its right compound drawable only while it is focused,
 * enabled and non-empty, and empties itself when a touch is released over that icon. The text
 * watcher and the focus listener both call updateClearIcon, so the icon follows every text and
 * focus change. The text watcher then forwards each change, with the current focus state, to the
 * optional TextChangedListener.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; tapping the icon
 * empties the field. Text changes are also reported, with the focus state, through
 * TextChangedListener.
 */
public class WithClearEditText extends AppCompatEditText {

    public interface TextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count, boolean hasFocused);
    }

    private Drawable mClearDrawable;
    private TextChangedListener mTextChangedListener;

    public WithClearEditText(Context context) {
        this(context, null);
    }

    public WithClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public WithClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            // The icon is square and 1.2 times the text size, e.g. 20 px text gives 24 px bounds;
            // setCompoundDrawables uses these bounds as set.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
                if (mTextChangedListener != null) {
                    mTextChangedListener.onTextChanged(s, start, before, count, hasFocus());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A later setOnFocusChangeListener call from outside replaces this listener, and the icon
        // then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        updateClearIcon();
    }

    public void setTextChangedListener(TextChangedListener listener) {
        mTextChangedListener = listener;
    }

    private void updateClearIcon() {
        boolean show = mClearDrawable != null && hasFocus() && isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The tap area starts where the icon does, e.g. width 300, right padding 10 and a 24
            // px icon give iconLeft 266; a release anywhere from there rightwards clears the text.
            int iconLeft = getWidth() - getPaddingRight() - right.getBounds().width();
            if (event.getX() >= iconLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
