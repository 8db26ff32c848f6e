/*
 * Abstract activity base that builds each screen in a fixed order inside onCreate:
 * preSuperOnCreate, the layout from getLayoutId, a toolbar whose navigation finishes the activity,
 * an optional local broadcast receiver, then init and afterInit. On resume and pause it reports to
 * EventAgent; on pause it also hides the keyboard and stops MediaUtil playback. finish clears
 * MediaUtil. On destroy it cancels the tip dialog, unregisters the receiver and clears
 * InputMethodManager fields that still point at this activity's views.
 */
package com.common.bis.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.app.CyApplication;
import com.business.core.event.EventAgent;
import com.business.core.libs.clutils.utils.L;
import com.business.utils.ActivityUtils;
import com.velvotec.club.R;
import com.common.bis.utils.MediaUtil;
import com.business.core.libs.libraries.clui.tips.dialog.TipsBaseDialog;
import com.business.core.libs.libraries.clui.toolbar.ClToolbar;

import java.lang.reflect.Field;

public abstract class BaseActivity extends NoStatusBarActivity implements View.OnClickListener {

    static {
        // The static block runs once when the class loads, before any subclass inflates a layout,
        // and turns on AppCompat vector drawables from resources.
        if (!AppCompatDelegate.isCompatVectorFromResourcesEnabled()) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    /**
     * 结束Activity的广播action，用于跳转时指定finish
     */
    public final static String RECEIVER_FINISH_ACTIVITY = "receiver_finish_activity";

    protected CyApplication mApplication;
    protected TipsBaseDialog tipDialog;
    /**
     * Handler() binds to the looper of the thread that constructs the activity.
     */
    protected final Handler mHandler = new Handler();
    protected ClToolbar titleBar;

    protected LocalBroadcastManager localBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, when no layout, application or toolbar field is set yet.
        preSuperOnCreate();
        super.onCreate(savedInstanceState);
        L.i(getClass().getSimpleName());

        int contentId = getLayoutId();
        // An id of 0 skips setContentView. The subclass must then set content itself, and titleBar
        // stays null unless a view with that id is found.
        if (contentId != 0) {
            setContentView(contentId);
        }

        mApplication = (CyApplication) getApplication();

        tipDialog = new TipsBaseDialog(this);

        titleBar = findViewById(R.id.navigationBar);
        if (titleBar != null) {
            titleBar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        localBroadcast = LocalBroadcastManager.getInstance(this);
        // Subclasses add actions to the shared filter and return true to register. The filter
        // starts empty, so the finish broadcast is only received if RECEIVER_FINISH_ACTIVITY is
        // added as well.
        if (registerReceiver(filter)) {
            localBroadcast.registerReceiver(receiver, filter);
        }

        init();

        afterInit(savedInstanceState);
    }


    /**
     * Instance initializers run at construction, so filter and receiver exist before onCreate uses
     * them even though they are declared below it.
     */
    private IntentFilter filter = new IntentFilter();
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The finish action is handled here and never reaches doReceive; every other delivered
            // action goes to doReceive.
            if (TextUtils.equals(intent.getAction(), RECEIVER_FINISH_ACTIVITY)) {
                finish();
            } else {
                doReceive(intent);
            }
        }
    };

    protected abstract void init();

    protected void preSuperOnCreate() {
    }

    /**
     * 子类的自定义实现
     * 返回是否需要注册广播
     */
    protected boolean registerReceiver(IntentFilter intentFilter) {
        return false;
    }

    /**
     * 广播接收时
     */
    protected void doReceive(Intent intent) {

    }

    /**
     * Lets a subclass stop receiving before teardown; onDestroy unregisters the same receiver
     * again.
     */
    protected void unregisterReceiver() {
        if (localBroadcast != null) {
            localBroadcast.unregisterReceiver(receiver);
        }
    }

    /**
     * 在 onCreate 中 init 之后调用
     */
    protected void afterInit(Bundle savedInstanceState){

    }

    public void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    protected void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the current state, so calling this while the keyboard is shown
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected void hideKeyBoard() {
        // Uses the window token of the focused view, or of whatever an override of
        // getSoftKeyBoardView returns. With no such view, nothing is hidden.
        View v = getSoftKeyBoardView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    protected View getSoftKeyBoardView() {
        return getCurrentFocus();
    }

    // 如果有标题栏 设置Title
    @Override
    public void setTitle(CharSequence title) {
        // Replaces the activity's title handling: without a toolbar the title is dropped, not
        // passed to super.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public ClToolbar getToolbar() {
        return titleBar;
    }

    public int getColorCompat(int id) {
        return ResourcesCompat.getColor(getResources(), id, getTheme());
    }

    /**
     * 获取布局的ID
     */
    protected abstract int getLayoutId();

    /**
     * 原子控件的点击事件
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        EventAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {

        // 页面访问结束
        EventAgent.onPause(this);

        // 隐藏虚拟键盘
        hideKeyBoard();


        // Playback is stopped on every pause, not only when leaving. finish additionally clears
        // MediaUtil.
        super.onPause();

        // 停止播放声音
        MediaUtil.getInstance(getBaseContext()).stop();
    }

    /**
     * 销毁语音资源，主要是finish之后
     */
    @Override
    public void finish() {
        super.finish();
        // super.finish only requests finishing, so the activity is still alive while MediaUtil is
        // cleared.
        MediaUtil.getInstance(getBaseContext()).clear();
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from cancel is swallowed so that unregistering and the leak cleanup
            // still run.
            if (tipDialog != null) {
                tipDialog.cancel();
            }
        } catch (Exception ex) {
        }

        if (localBroadcast != null) {
            localBroadcast.unregisterReceiver(receiver);
        }

        super.onDestroy();

        // Runs after super.onDestroy. InputMethodManager can still reference this activity's views
        // at that point; clearing those references lets the activity be collected.
        fixInputMethodManagerLeak(this);
    }

    public final boolean isActivityDead() {
        return ActivityUtils.isActivityDead(this);
    }

    private void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // The names are tried in order. A null or non-View value is skipped. A view from another
        // context stops the loop and leaves later fields untouched. A missing field or reflection
        // error is printed, and the next name is tried.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object fieldValue;

        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                // setAccessible lets get and set reach fields that are not public.
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                fieldValue = f.get(imm);
                if (fieldValue == null || !(fieldValue instanceof View)) {
                    continue;
                }

                View fieldView = (View) fieldValue;
                if (fieldView.getContext() == context) {
                    f.set(imm, null);
                } else {
                    break;
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
