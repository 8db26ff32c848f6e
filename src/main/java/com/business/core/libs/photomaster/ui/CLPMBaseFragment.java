/*
 * Base fragment that can listen for local broadcasts and offers keyboard and lifecycle helpers. In
 * onCreate a subclass fills the shared IntentFilter by overriding registerReceiver(filter) and
 * returns true to subscribe; matching intents then reach doReceive(). The receiver is unregistered
 * in onDestroy, so registration lasts for the fragment's created lifetime.
 */
package com.business.core.libs.photomaster.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CLPMBaseFragment extends Fragment {

    private IntentFilter filter = new IntentFilter();
    /**
     * Forwards every matching broadcast to doReceive(), letting subclasses handle intents without
     * managing a receiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doReceive(intent);
        }
    };
    protected LocalBroadcastManager localBroadcast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Bound to the host activity, so it must run while the fragment is attached, which
        // onCreate guarantees.
        localBroadcast = LocalBroadcastManager.getInstance(getActivity());
        // The override both adds actions to filter and decides whether to register; the default
        // false keeps the fragment unsubscribed.
        if (registerReceiver(filter)) {
            localBroadcast.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Runs whether or not the receiver was registered.
        localBroadcast.unregisterReceiver(receiver);
        super.onDestroy();
    }

    protected void doReceive(Intent intent) {

    }

    protected boolean registerReceiver(IntentFilter filter) {
        return false;
    }

    /**
     * 显示软键盘
     */
    public void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 强制隐藏软键盘
     */
    public void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //强制隐藏键盘
            }
        }
    }

    protected final boolean isActivityDead() {
        FragmentActivity activity = getActivity();
        // A detached fragment counts as dead, so callers need no separate null check on
        // getActivity().
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing()) {
            return true;
        }

        if (activity.isDestroyed()) {
            return true;
        }

        return false;
    }
}
