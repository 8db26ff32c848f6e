/*
 * Hook that supplies the pull-to-refresh loading layout for a given context, pull mode and styled
 * attributes.
 */
package com.business.core.common;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public interface LoadingLayoutGetter {
    LoadingLayout getLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs);
}
