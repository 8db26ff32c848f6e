/*
 * Base screen that inflates a subclass-supplied layout, wires an optional toolbar whose navigation
 * button finishes the screen, then hands control to the subclass through init(). Subclasses supply
 * getLayoutId() and init(); preSuperOnCreate() and getSoftKeyBoardView() are optional hooks.
 * Keyboard helpers and isActivityDead() are shared utilities for subclasses.
 */
package com.business.core.libs.photomaster.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.business.core.libs.libraries.clui.NoStatusBarActivity;
import com.business.core.libs.libraries.clui.toolbar.ClToolbar;
import com.velvotec.club.R;

public abstract class CLPMBaseActivity extends NoStatusBarActivity implements View.OnClickListener {
    protected ClToolbar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before the layout is set, so overrides can prepare state
        // that getLayoutId() or the layout depends on.
        preSuperOnCreate();

        int layoutId = getLayoutId();
        // Returning 0 skips setContentView, leaving the subclass to set its own content; the
        // toolbar lookup then usually finds nothing.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // Looked up only after the layout is set; a layout without this id leaves titleBar null,
        // and every use of it is null-checked.
        titleBar = findViewById(R.id.tg_pm_title_bar);
        if (titleBar != null) {
            titleBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // Called last, so subclasses can rely on the content view and titleBar being ready.
        init();
    }

    /**
     * 显示软键盘
     */
    public void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 强制显示软键盘
     */
    protected void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so calling it while the keyboard is already up can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 强制隐藏软键盘
     */
    protected void hideKeyBoard() {
        View view = getSoftKeyBoardView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Hook deciding which view's window token hideKeyBoard() uses; defaults to the focused view,
     * and nothing is hidden when it returns null.
     */
    protected View getSoftKeyBoardView() {
        return getCurrentFocus();
    }

    /**
     * Sends the title only to the toolbar; without one the title is dropped, since the framework's
     * setTitle is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public ClToolbar getToolbar() {
        return titleBar;
    }

    protected void preSuperOnCreate() {

    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    public void onClick(View v) {

    }

    public final boolean isActivityDead() {
        // True once finish() has been called or the activity is destroyed, so callbacks can skip
        // UI work on a dying screen.
        if (isFinishing()) {
            return true;
        }

        if (isDestroyed()) {
            return true;
        }

        return false;
    }

}
