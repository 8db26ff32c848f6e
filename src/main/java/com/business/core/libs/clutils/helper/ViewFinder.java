package com.business.core.libs.clutils.helper;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * Looks up views by id in an activity or under a root view.
 */
public class ViewFinder {

    private final Activity mActivity;
    private final View mRoot;

    public ViewFinder(Activity activity) {
        mActivity = activity;
        mRoot = null;
    }

    public ViewFinder(View root) {
        mActivity = null;
        mRoot = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(@IdRes int id) {
        return (T) (mActivity != null ? mActivity.findViewById(id) : mRoot.findViewById(id));
    }
}
