package com.common.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher adapter whose subclasses implement only onMyTextChanged. onTextChanged forwards
 * its arguments there unchanged, and the before and after callbacks do nothing.
 */
public abstract class MyTextWatch implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onMyTextChanged(s , start ,before,count);
    }

    /**
     * 输入框输入变化事件回调
     */
    public abstract void onMyTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public void afterTextChanged(Editable s) {

    }

}
