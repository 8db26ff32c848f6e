package com.business.core.common.ui.view;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Result callback of a BaseDialog: sureClick with the dialog and its result bundle, closeClick
 * when it was closed without a result.
 */
public interface DialogPassListener {

    void sureClick(DialogFragment dialog, Bundle bundle);

    void closeClick();
}
