/*
 * Contract between PageActivity and a page object. It lists the lifecycle and input callbacks the
 * activity forwards, plus the view, resource and navigation methods a page exposes as if it were
 * an activity.
 */
package com.business.core.libs.libraries.clui.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

public interface Page {

    /**
     * PageActivity calls this before the activity's super.onCreate, and calls onCreate right after
     * it.
     */
    void preActivityOnCreate(Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    LayoutInflater getLayoutInflater();

    void setContentView(View view);

    void setContentView(int layoutId);

    void setTheme(int resId);

    Resources getResources();

    Context getContext();

    <T extends View> T findViewById(int id);

    Intent getIntent();

    boolean isRecord();

    void onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();
}
