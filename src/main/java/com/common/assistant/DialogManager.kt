package com.common.assistant

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/**
 * Both builders use the activity currently held by the DialogManager instance.
 */
fun Dialog.build(that: Int): DialogParams {
    return DialogParams(this, that, DialogManager.instance().cActivity)
}

fun DialogFragment.build(that: Int): DialogParams {
    return DialogParams(this, that, DialogManager.instance().cActivity)
}
