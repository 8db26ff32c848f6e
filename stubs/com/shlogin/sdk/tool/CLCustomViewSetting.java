// Stand-in for com.shlogin.sdk.tool.CLCustomViewSetting of the Shanyan one-key login SDK (a
// vendor AAR, not served by the registry). Written from the app's call sites.
package com.shlogin.sdk.tool;

import android.view.View;

/**
 * An app view to add to the one-key login page, with its margins.
 */
public class CLCustomViewSetting {

    private View mView;
    private final int[] mMargins = new int[4];

    public CLCustomViewSetting() {
    }

    public void setView(View view) {
        mView = view;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        mMargins[0] = left;
        mMargins[1] = top;
        mMargins[2] = right;
        mMargins[3] = bottom;
    }
}
