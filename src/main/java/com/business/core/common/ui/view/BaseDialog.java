package com.business.core.common.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's content dialogs. Subclasses inflate their view in onCreateView; the window
 * is transparent, full width and centered ({@link #THEME_CENTER}) or fills the screen
 * ({@link #THEME_FULL_SCREEN}). Input comes in through setData (read as my_bundle) and the
 * result goes out through myDialogPassListener. The back key is ignored unless
 * setBackPressEnable(true) is called.
 */
public abstract class BaseDialog extends DialogFragment {

    public static final int THEME_CENTER = 0;
    public static final int THEME_FULL_SCREEN = 1;

    protected Bundle my_bundle;
    protected DialogPassListener myDialogPassListener;
    private boolean mBackPressEnable = false;

    /**
     * True lets a touch outside the content close the dialog.
     */
    public boolean ableTouchOutsideDismiss() {
        return false;
    }

    /**
     * {@link #THEME_CENTER} or {@link #THEME_FULL_SCREEN}.
     */
    public int getDialogThemeStyle() {
        return THEME_CENTER;
    }

    public void setData(Bundle bundle) {
        my_bundle = bundle;
    }

    public void setData(Bundle bundle, DialogPassListener listener) {
        my_bundle = bundle;
        myDialogPassListener = listener;
    }

    public void setBackPressEnable(boolean enable) {
        mBackPressEnable = enable;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(ableTouchOutsideDismiss());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Consumed (ignored) while back press is disabled.
                return keyCode == KeyEvent.KEYCODE_BACK && !mBackPressEnable;
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog restored by the system has lost its data and listener; it is closed.
        if (savedInstanceState != null && my_bundle == null && myDialogPassListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getDialogThemeStyle() == THEME_FULL_SCREEN) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
