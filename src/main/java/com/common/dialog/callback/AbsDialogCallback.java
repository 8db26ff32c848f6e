/*
 * Base callback whose two empty handleResult overloads let a subclass override only the tip type
 * it handles.
 */
package com.common.dialog.callback;

import com.common.model.bean.CoachTipEntity;
import com.common.model.bean.student.StudentDetailTip;

public class AbsDialogCallback {
    public void handleResult(StudentDetailTip entity) {

    }

    public void handleResult(CoachTipEntity entity) {

    }
}
