/*
 * showDialogFragment dismisses whatever DialogFragment holds the tag before showing the new one,
 * so the new dialog takes the old one's place.
 */
package com.common.bis.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and dismisses dialog fragments by tag, replacing a dialog already shown under that tag.
 */
public class DialogFactory {

    public static void showDialogFragment(FragmentManager fm, DialogFragment dialog, String tag) {
        // Once the state is saved, showing would throw, so the call is dropped.
        if (fm == null || dialog == null || fm.isStateSaved()) {
            return;
        }
        // Keeps the same instance from being added twice.
        if (dialog.isAdded() || fm.findFragmentByTag(tag) == dialog) {
            return;
        }
        dismissDialogFragment(fm, tag);
        dialog.show(fm, tag);
    }

    public static void dismissDialogFragment(FragmentManager fm, String tag) {
        if (fm == null) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
