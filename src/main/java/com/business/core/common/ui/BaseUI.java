/*
 * Screen contract: layout id, root view, hooks at the start and finish of view creation, resumed
 * state and statistics writing.
 */
package com.business.core.common.ui;

import android.view.View;

import com.business.core.common.Statistical;

public interface BaseUI extends Statistical {
    int getContentViewId();

    View getRootView();

    void onStartCreateView();

    void onFinishCreateView();

    boolean isResume();

}
