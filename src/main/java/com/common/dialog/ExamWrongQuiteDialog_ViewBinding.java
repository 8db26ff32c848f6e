/*
 * Looks up ExamWrongQuiteDialog's title and loading views by id and type in the constructor,
 * assigns them to its fields, and clears those fields in unbind.
 */
package com.common.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class ExamWrongQuiteDialog_ViewBinding implements Unbinder {
    private ExamWrongQuiteDialog target;

    public ExamWrongQuiteDialog_ViewBinding(ExamWrongQuiteDialog target, View source) {
        this.target = target;

        target.dialogWrongQuiteTitle = Utils.findRequiredViewAsType(source, R.id.dialog_wrong_quite_title, "field 'dialogWrongQuiteTitle'", TextView.class);
        target.dialogWrongQuiteLoadingView = Utils.findRequiredViewAsType(source, R.id.dialog_wrong_quite_loading_view, "field 'dialogWrongQuiteLoadingView'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ExamWrongQuiteDialog target = this.target;
        // unbind may run only once, because target is set to null; a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dialogWrongQuiteTitle = null;
        target.dialogWrongQuiteLoadingView = null;
    }
}
