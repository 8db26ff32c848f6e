/*
 * Base for Page implementations that run inside a host Activity and forward window, view, resource
 * and navigation calls to it. onCreate sets the layout from getLayoutId and then calls init, so
 * subclasses can look up views in init. Lifecycle and input callbacks are empty defaults, to be
 * overridden as needed.
 */
package com.business.core.libs.libraries.clui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public abstract class BasePage implements Page {
    /**
     * The host activity handed to the constructor; every delegating method needs it to be
     * non-null.
     */
    protected Activity activity;

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    public BasePage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init runs, or findViewById calls inside init return null.
        setContentView(getLayoutId());
        init();
    }

    @Override
    public boolean isRecord() {
        return false;
    }

    @Override
    public void preActivityOnCreate(Bundle savedInstanceState) {

    }

    public abstract int getLayoutId();

    public Window getWindow() {
        return activity.getWindow();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return activity.getLayoutInflater();
    }

    @Override
    public void setContentView(View view) {
        activity.setContentView(view);
    }

    @Override
    public void setContentView(int layoutId) {
        activity.setContentView(layoutId);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return activity.findViewById(id);
    }

    /**
     * Same lookup as findViewById, searching the whole activity content.
     */
    public <T extends View> T getViewById(int id) {
        return findViewById(id);
    }

    /**
     * Searches only below the given parent, not the whole activity content.
     */
    public <T extends View> T getViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    @Override
    public void setTheme(int resId) {
        activity.setTheme(resId);
    }

    @Override
    public Resources getResources() {
        return activity.getResources();
    }

    public abstract void init();


    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void finish() {
        activity.finish();
    }



    @Override
    public void onBackPressed() {

    }

    /**
     * Returning false lets PageActivity fall through to the activity's own key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
