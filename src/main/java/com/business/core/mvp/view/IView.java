package com.business.core.mvp.view;

import android.app.Activity;

/**
 * A screen a presenter talks to.
 */
public interface IView {

    /**
     * The activity that hosts the view; null once a fragment is detached.
     */
    Activity getActivity();
}
