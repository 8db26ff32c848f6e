/*
 * Abstract base activity that makes abs_toolbar from the subclass layout the action bar with an up
 * button, creates a tips dialog and can receive local broadcasts. Subclasses supply getLayoutId
 * and init. They may override registerReceiver to add actions to the shared filter and return
 * true. A received intent with action RECEIVER_FINISH_ACTIVITY closes the activity, and any other
 * intent goes to doReceive.
 */
package com.common.bis.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.activity.base.BaseActionBarActivity;
import com.velvotec.club.R;
import com.business.core.libs.libraries.clui.tips.dialog.TipsBaseDialog;

public abstract class ToolbarActivity extends BaseActionBarActivity {
    public static final String RECEIVER_FINISH_ACTIVITY = "receiver_finish_activity";
    public static final String RECEIVER_LOGIN_SUCCESS = "receiver_login_success";
    protected LocalBroadcastManager localBroadcast;
    protected Context mContext;
    protected TipsBaseDialog tipDialog;
    private IntentFilter filter;

    public ToolbarActivity() {
        filter = new IntentFilter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        tipDialog = new TipsBaseDialog(this);
        // The layout must contain a Toolbar with id abs_toolbar, because the next lines look it up
        // and make it the action bar.
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.abs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        localBroadcast = LocalBroadcastManager.getInstance(this);
        // The filter starts empty. The receiver is registered only when an override fills the
        // filter and returns true; the default here returns false.
        if (registerReceiver(filter)) {
            localBroadcast.registerReceiver(receiver, filter);
        }
        // Called last, so subclasses find the layout, action bar, tipDialog and localBroadcast
        // already set up.
        init();
    }

    public View getToolBar() {
        return findViewById(R.id.abs_toolbar);
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected boolean registerReceiver(IntentFilter filter) {
        return false;
    }

    @Override
    public void showKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    @Override
    protected void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard, forcing it open when it is hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void hideKeyBoard() {
        // Needs the focused view's window token, so with nothing focused this does nothing. finish
        // calls it after super.finish, while the window is still attached.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ToolbarActivity.RECEIVER_FINISH_ACTIVITY.equals(intent.getAction())) {
                ToolbarActivity.this.finish();
            } else {
                doReceive(intent);
            }
        }
    };

    @Override
    protected void doReceive(Intent intent) {

    }

    @Override
    public Intent createIntent(Class<?> activity) {
        return new Intent(this, activity);
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != localBroadcast) {
            localBroadcast.unregisterReceiver(receiver);
        }
    }
}
