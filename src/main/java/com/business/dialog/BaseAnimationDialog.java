/*
 * Base for full-width dialog fragments. Subclasses supply a layout id and wire their views in
 * onViewInflateFinished, which runs inside onCreateView right after inflation and before the view
 * is returned. The dialog uses the DialogThemeBase50 style and a transparent window, and onStart
 * sizes it to the screen width and the parent's full height. dismiss also notifies an optional
 * TgDialogCloseListener, while close dismisses without notifying.
 */
package com.business.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;

public abstract class BaseAnimationDialog extends BaseDialogFragment {
    public View mainView;

    public TgDialogCloseListener closeListener;

    public BaseAnimationDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogThemeBase50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        mainView = inflater.inflate(getContentViewId(), container, false);
        onViewInflateFinished(mainView);
        return mainView;
    }

    public void setDismissListener(TgDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void dismiss() {
        try {
            // The state-loss variant lets dismissal happen even after the host has saved its
            // state. The listener receives null because no DialogInterface is available here, and
            // an exception during dismissal skips the listener and is only printed.
            dismissAllowingStateLoss();
            if (closeListener != null) {
                closeListener.handleDialogClose(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract int getContentViewId();

    public abstract void onViewInflateFinished(View mainView);

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        FragmentActivity activity = getActivity();
        // The layout is set only while attached to an activity with a window manager, so a
        // detached dialog keeps its theme size.
        if (getDialog() != null && getActivity() != null && activity != null && activity.getWindowManager() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
