/*
 * Launch helpers and a registry for pages. Page launches target PageActivity with the page class
 * in the page extra, while fragment launches target a host activity looked up by class name.
 * handleFragment builds a fragment from such an intent and places it in the container, and
 * optional Bundles travel in the data extra. Each PageActivity adds its page to a static list on
 * create and removes it on destroy, so closeAll can finish every open page.
 */
package com.business.core.libs.libraries.clui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velvotec.club.R;

import java.util.ArrayList;
import java.util.List;

public class PageUtils {

    public static void startFragment(Context context, Class<? extends Fragment> clazz) {
        context.startActivity(prepareFragment(context, clazz));
    }

    public static void startFragment(Context context, Class<? extends Fragment> clazz, Bundle params) {
        context.startActivity(prepareFragment(context, clazz).putExtra(PageIntent.EXTRA_DATA, params));
    }

    public static void startFragmentForResult(Activity activity, Class<? extends Fragment> clazz, int requestCode) {
        activity.startActivityForResult(prepareFragment(activity, clazz), requestCode);
    }

    public static void startFragmentForResult(Activity activity, Class<? extends Fragment> clazz, Bundle params, int requestCode) {
        activity.startActivityForResult(prepareFragment(activity, clazz).putExtra(PageIntent.EXTRA_DATA, params), requestCode);
    }

    /**
     * The host activity is found by name at runtime. If it is not on the classpath, the stack
     * trace is printed and an IllegalArgumentException is thrown.
     */
    private static Intent prepareFragment(Context context, Class<? extends Fragment> clazz) {
        Class<?> fragmentClazz = null;
        try {
            fragmentClazz = Class.forName("com.pp.clui.support.SingleFragmentActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (fragmentClazz == null) {
            throw new IllegalArgumentException("can not found class : com.pp.clui.support.SingleFragmentActivity");
        }
        Intent intent = new Intent(context, fragmentClazz);
        intent.putExtra(PageIntent.EXTRA_PAGE, clazz);
        return intent;
    }

    /**
     * Needs a public no-argument fragment constructor, and arguments come from the data extra and
     * may be null. Any failure, including a missing class extra, is printed and swallowed, which
     * leaves the container empty.
     */
    public static void handleFragment(FragmentActivity activity, Intent intent) {
        Class<?> clazz = (Class<?>) intent.getSerializableExtra(PageIntent.EXTRA_PAGE);
        try {
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(intent.getBundleExtra(PageIntent.EXTRA_DATA));
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The activity's layout must contain fragment_container, or the replace has no target.
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void startPage(Context context, Class<? extends Page> clazz) {
        context.startActivity(preparePage(context, clazz));
    }

    public static void startPage(Context context, Class<? extends Page> clazz, Bundle params) {
        context.startActivity(preparePage(context, clazz).putExtra(PageIntent.EXTRA_DATA, params));
    }

    public static void startPageForResult(final Activity activity, Class<? extends Page> clazz, Bundle params, int requestCode) {
        Intent intent = preparePage(activity, clazz);
        // Unlike startPage with params, this skips the data extra when the Bundle is null or
        // empty.
        if (params != null && !params.isEmpty()) {
            intent.putExtra(PageIntent.EXTRA_DATA, params);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent preparePage(Context context, Class<? extends Page> clazz) {
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra(PageIntent.EXTRA_PAGE, clazz);
        return intent;
    }

    /**
     * Open pages in insertion order; every access goes through the synchronized static methods.
     */
    private static final List<Page> PAGES = new ArrayList<>();

    public static synchronized void putPage(Page page) {
        // contains uses equals, so a page that is already registered is not added twice.
        if (!PAGES.contains(page)) {
            PAGES.add(page);
        }
    }

    public static synchronized void removePage(Page page) {
        PAGES.remove(page);
    }

    /**
     * 关闭所有page
     */
    public static synchronized void closeAll() {
        // finish only asks each activity to close, and the list is cleared right away. The
        // removePage calls from later onDestroy callbacks therefore find nothing to remove.
        for (int i = 0 ; i < PAGES.size(); i++) {
            PAGES.get(i).finish();
        }
        PAGES.clear();

    }

    private static abstract class ExtraCallBack {
        abstract void run(Intent intent);
    }
}
