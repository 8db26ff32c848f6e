/*
 * Fallback page that PageActivity shows when its intent names no page class; it only inflates a
 * fixed layout.
 */
package com.business.core.libs.libraries.clui.page;

import android.app.Activity;

import com.velvotec.club.R;

public class EmptyPage extends BasePage {

    public EmptyPage(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tgui_empty_page_layout;
    }

    @Override
    public void init() {

    }
}
