/*
 * Controls the activity window's status and navigation bars: their colours, icon shade, whether
 * content draws beneath them, and a full-screen mode that hides them. Appearance calls go through
 * a WindowInsetsControllerCompat that getController caches per ComponentActivity in a static map.
 * Each cached entry carries a lifecycle observer that drops it on ON_DESTROY, and destroyed or
 * non-Component activities get a fresh uncached controller. Layout extension uses either the decor
 * view's system-UI-visibility flags or WindowCompat.setDecorFitsSystemWindows. The status bar
 * height is measured once and then kept for the whole process.
 */
package com.business.core.libs.clutils.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

public final class StatusBarUtil {

    /**
     * Process-wide cache of the status bar height in px, where 0 means not yet resolved, so the
     * first Context passed to getStatusBarHeight decides the value for every later caller.
     */
    private static int statusBarHeight;
    /**
     * Holds one controller per ComponentActivity; entries are added in getController and removed
     * only by CacheController on ON_DESTROY.
     */
    private static final Map<ComponentActivity, CacheController> controllers = new HashMap<>();

    /**
     * Pairs a controller with the activity it was built for and watches that activity's lifecycle
     * so the map entry does not outlive it.
     */
    private static class CacheController implements LifecycleEventObserver {
        private final WindowInsetsControllerCompat controller;
        private final ComponentActivity activity;

        CacheController(WindowInsetsControllerCompat controller, ComponentActivity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        WindowInsetsControllerCompat getController() {
            return controller;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // The stored activity is the same object as the event source, because getController
            // registers this observer on that activity's own lifecycle.
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeController(activity);
            }
        }
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // The first child of android.R.id.content is the root set by setContentView; with no child
        // nothing changes, and the first child must be a ViewGroup for the cast to succeed.
        ViewGroup winContent = activity.findViewById(android.R.id.content);
        if (winContent.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context ctx) {
        // Resolved lazily: the platform dimen is looked up by name, and if it yields 0 px, 25 dp
        // passed through DipUtils.dip2px is stored instead.
        if (statusBarHeight == 0) {
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
            if (statusBarHeight == 0) {
                statusBarHeight = DipUtils.dip2px(ctx, 25);
            }
        }
        return statusBarHeight;
    }

    /**
     * 改变状态栏文字颜色，深色灰色、浅色白色切换
     *
     * @param darkText 是否是文字深色
     */
    public static void changeStatusBarTextColor(Activity activity, boolean darkText) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }

        // This call always passes true, so besides the text colour it only ever adds the flags
        // that let content run under the status bar.
        setStatusBarTextColor(activity, darkText);
        extendContentToStatusBar(activity, true);
    }

    /**
     * 判断当前状态栏字体颜色是否是浅色
     *
     * @return 浅色：true， 深色：false
     */
    public static boolean isStatusBarTextColorLight(Activity activity) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return false;
        }
        // A light status bar appearance means dark icons, so the result is inverted; it is also
        // false whenever the guard returns early.
        return !getController(activity).isAppearanceLightStatusBars();
    }

    /**
     * 扩展内容至状态栏
     *
     * @param extend 内容是否延伸至状态栏
     */
    public static void extendContentToStatusBar(Activity activity, boolean extend) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }

        // Both branches end in the same read-modify-write of the decor view's flags, since the API
        // 30 helper delegates to the older one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            extendContentToStatusBarV30(activity.getWindow(), extend);
        } else {
            extendContentToStatusBarV23(activity.getWindow(), extend);
        }
    }

    /**
     * android 11 以下
     */
    private static void extendContentToStatusBarV23(Window window, boolean extend) {
        // Reading the current flags first keeps unrelated bits such as
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR intact; turning extension off clears only
        // LAYOUT_FULLSCREEN, so LAYOUT_STABLE stays set once added.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (extend) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * android 11 及以上
     */
    private static void extendContentToStatusBarV30(Window window, boolean extend) {
        extendContentToStatusBarV23(window, extend);
    }


    /**
     * 设置状态栏文字颜色
     *
     * @param isDark true：深色字体，false： 浅色字体
     */
    public static void setStatusBarTextColor(Activity activity, boolean isDark) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }

        // Only API 30 exactly uses the legacy flag, and every other level goes through the cached
        // controller; on both paths isDark=true clears the light-status-bar request and false sets
        // it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!isDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            getController(activity).setAppearanceLightStatusBars(!isDark);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 支持透明
     */
    public static void setStatusBarBackgroundColor(Activity activity, int color) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }

        boolean isAppearanceLightStatusBar = false;
        // Reads the light appearance before the colour changes so it can be written back
        // afterwards; on other API levels nothing is saved or restored.
        Boolean needFix = Build.VERSION.SDK_INT == Build.VERSION_CODES.R; // android 11 设置颜色后恢复状态栏字体颜色
        if (needFix) {
            isAppearanceLightStatusBar = getController(activity).isAppearanceLightStatusBars();
        }

        // The window paints its own status bar background only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and the colour is ARGB, so alpha 0 gives a
        // see-through bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);

        if (needFix) {
            getController(activity).setAppearanceLightStatusBars(isAppearanceLightStatusBar);
        }
    }

    /**
     * 设置状态栏颜色及文字＼图标为深色或浅色
     *
     * @param color 支持透明
     * @param isDark true：深色字体，false： 浅色字体
     */
    public static void setStatusBarBackgroundColor(Activity activity, int color, boolean isDark) {
        // Background goes first because on API 30 it writes back the old icon appearance, so
        // setting the text colour afterwards lets isDark take effect.
        setStatusBarBackgroundColor(activity, color);
        setStatusBarTextColor(activity, isDark);
    }

    /**
     * 设置导航栏背景色
     *
     * @param color 支持透明
     */
    public static void setNavigationBarBackgroundColor(Activity activity, int color) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * 扩展内容至状态栏和导航栏
     *
     * @param extend 布局是否延伸至状态栏和导航栏
     */
    public static void extendContentToStatusBarAndNavigationBar(Activity activity, boolean extend) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }

        // extend=true tells the decor not to fit system windows, so content draws behind both the
        // status and the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), !extend);
    }

    public static void setFixedViewTopPadding(Context context, View view) {
        if (!isAboveM()) {
            return;
        }
        // Adds to the view's existing top padding, so repeated calls stack; two calls on a view
        // with 10 px padding and a 24 px bar give 58 px.
        int paddingTop = view.getPaddingTop() + getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 进入全屏模式：状态栏和导航栏都隐藏，下滑状态栏和导航栏出现
     * 慎用：全屏模式需要更改 window 属性。
     */
    public static void enterFullScreen(Activity activity) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }
        // Short-edges cutout mode exists from API 28 and lets content reach the notch area; after
        // it, the decor stops fitting system windows and the bars hide, reappearing transiently on
        // a swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //允许内容延伸至刘海屏区域
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        // Hide the system bars and configure their behavior
        getController(activity).hide(WindowInsetsCompat.Type.systemBars());
        getController(activity).setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * 退出全屏模式，显示状态栏和导航栏
     */
    public static void exitFullScreen(Activity activity) {
        if (!isAboveM() || activity == null || activity.getWindow() == null) {
            return;
        }
        // Reverses enterFullScreen step by step: the bars are shown, decor fitting is restored,
        // and on API 28+ the cutout mode goes back to default.
        getController(activity).show(WindowInsetsCompat.Type.systemBars());
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //恢复刘海屏区域的默认处理方式
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(lp);
        }
    }

    private static WindowInsetsControllerCompat getController(Activity activity) {
        if (activity instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) activity;
            Lifecycle.State state = componentActivity.getLifecycle().getCurrentState();
            // A map entry added after ON_DESTROY would get no later event to remove it, so
            // destroyed activities get an uncached controller.
            if (state == Lifecycle.State.DESTROYED) {
                // 已经执行过销毁方法，需要重新创建
                return newController(activity);
            }

            // The first call for an activity builds the controller, registers its observer and
            // stores it; later calls reuse it, while plain Activity instances get a new one every
            // time.
            CacheController cacheController = controllers.get(activity);
            if (cacheController == null) {
                cacheController = new CacheController(newController(activity), componentActivity);

                componentActivity.getLifecycle().addObserver(cacheController);
                controllers.put(componentActivity, cacheController);
            }
            return cacheController.getController();
        } else {
            return newController(activity);
        }
    }

    private static WindowInsetsControllerCompat newController(Activity activity) {
        final View contentView = activity.findViewById(android.R.id.content);
        return WindowCompat.getInsetsController(activity.getWindow(), contentView);
    }

    private static void removeController(ComponentActivity componentActivity) {
        controllers.remove(componentActivity);
    }

    /**
     * Returns true unconditionally, so each guard in this class reduces to the activity and window
     * null checks.
     */
    public static boolean isAboveM() {
        return true;
    }
}
