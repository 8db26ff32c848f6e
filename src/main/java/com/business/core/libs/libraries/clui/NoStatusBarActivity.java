/*
 * A base activity that can lay its content out under the status bar and, on MIUI, asks for dark
 * status-bar text. Subclasses opt in by overriding translucentStatusBar(). onCreate then sets
 * fitsSystemWindows on the decor view's first child and sets the stable fullscreen layout flags.
 * The MIUI call runs on every create, whatever that option returns. onDestroy passes the activity
 * to MemoryLeakUtils after the superclass teardown.
 */
package com.business.core.libs.libraries.clui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.business.core.libs.clutils.utils.MemoryLeakUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NoStatusBarActivity extends AppCompatActivity {

    protected boolean translucentStatusBar(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (translucentStatusBar()) {
            // Fitting system windows on the decor's first child pads it by the status-bar inset.
            // The window still draws behind the bar, but the content stays below it.
            View contentView = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            if (contentView != null){
                ViewCompat.setFitsSystemWindows(contentView, true);
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setMIUIStatusBarLightMode(getWindow(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryLeakUtils.fixInputMethodManagerMemoryLeak(this);
    }

    private void setTranslucentStatus(boolean on){
        Window window = getWindow();
        WindowManager.LayoutParams winParam = window.getAttributes();
        if (on){
            winParam.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }else {
            winParam.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParam);
    }

    /**
     * 设置Miui状态栏颜色
     * @param darkmode 字体是否为黑色
     */
    protected boolean setMIUIStatusBarLightMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // The flag value is read by reflection from MIUI's hidden LayoutParams class. On
                // other systems, forName or getMethod throws, and the catch leaves result false.
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    setExtraFlagsMethod.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                // 非MIUI系统，忽略
            }
        }
        return result;
    }
}
