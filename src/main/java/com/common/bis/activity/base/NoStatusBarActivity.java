/*
 * An activity base that can let content draw under the status bar, asks MIUI windows for dark
 * status-bar text, and calls stop on MediaUtil whenever it pauses.
 */
package com.common.bis.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.common.bis.utils.MediaUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NoStatusBarActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses opt in by overriding translucentStatusBar. Content is then laid out behind
        // the status bar, and the window draws the bar backgrounds.
        if (translucentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Runs for every subclass. Where the MIUI class is missing it returns false and changes
        // nothing.
        setMIUIStatusBarLightMode(getWindow(),true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaUtil.getInstance(getBaseContext()).stop();
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 需要透明状态栏时，子类覆写此方法，默认不透明状态栏
     */
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * 设置Miui状态栏文字等反黑
     */
    public boolean setMIUIStatusBarLightMode(Window window, boolean dark) {
        // Reads MIUI's dark-mode flag by reflection and calls setExtraFlags(value, mask). Passing
        // the flag as both sets it; passing 0 with the flag as mask clears it. Any exception is
        // swallowed, so true means the call went through.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
