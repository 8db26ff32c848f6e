/*
 * Host activity for Page objects: it builds the page named in its intent, registers it with
 * PageUtils, forwards each lifecycle and key callback to it, and unregisters it on destroy.
 */
package com.business.core.libs.libraries.clui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.business.core.libs.libraries.clui.NoStatusBarActivity;

import java.lang.reflect.Constructor;

/**
 * 每个页面都会映射成一个Activity，在各自的生命周期中回调给对应的Page
 * 如：onCreate()-->page.onCreate()
 */
public class PageActivity extends NoStatusBarActivity {
    private Page mPage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mPage.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Any reflection failure here is rethrown unchecked, so a bad page class stops the
            // activity before mPage is used.
            initPage();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mPage.preActivityOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        mPage.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private void initPage() throws Exception{
        @SuppressWarnings("deprecation")
        Class<Page> clazz = (Class<Page>) getIntent().getSerializableExtra(PageIntent.EXTRA_PAGE);
        if (clazz == null) {
            clazz = (Class<Page>) PageIntent.CLAZZ;
        }
        // The page class needs a public constructor that takes exactly an Activity, or
        // getConstructor throws NoSuchMethodException.
        Constructor<Page> constructor = clazz.getConstructor(new Class[]{Activity.class});
        mPage = constructor.newInstance(this);
        PageUtils.putPage(mPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPage != null) {
            mPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPage.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPage.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPage.onDestroy();
        PageUtils.removePage(mPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page gets the key first; the activity's default handling runs only when the page
        // returns false.
        return mPage.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
