/*
 * Supplies the three views an action bar places into its slots.
 */
package com.common.widget.actionbar;

import android.view.View;

public interface ActionBarViewGetter {
    public View getRightView();

    public View getCenterView();

    public View getLeftView();
}
