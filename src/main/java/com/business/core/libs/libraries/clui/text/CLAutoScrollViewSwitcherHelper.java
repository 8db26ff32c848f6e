/*
 * Holds the items shown by CLAutoScrollViewSwitcher and the index of the item last bound;
 * subclasses create the views and fill them in setupView().
 */
package com.business.core.libs.libraries.clui.text;

import android.view.View;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public abstract class CLAutoScrollViewSwitcherHelper<T> implements ViewSwitcher.ViewFactory {

    List<T> data = new ArrayList<>();
    private int currentIndex = -1;

    /**
     * currentIndex is kept: with index 4 and three new items, item 2 is bound next.
     */
    void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public abstract void setupView(View view, T object);

    void switchNext(View view) {
        currentIndex = (currentIndex + 1) % data.size();
        setupView(view, data.get(currentIndex));
    }

    void reset() {
        data.clear();
        currentIndex = -1;
    }
}
