/*
 * Dialog base that routes page-open and parameter events to onActionEvent, keyed by the subclass's
 * simple class name. onActionEvent does nothing until a subclass overrides it.
 */
package com.business.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class IDialogEventCall extends DialogFragment {
    public IDialogEventCall() {
        super();
    }

    /**
     * Without an explicit source, the event is reported with the source "dialog_open".
     */
    public void onActionPageOpen() {
        onActionEvent(getEventKey(), "dialog_open");
    }
    
    public String getEventKey() {
        return this.getClass().getSimpleName();
    }

    public void onActionPageOpen(String source) {
        onActionEvent(getEventKey(), source);
    }

    public void onActionEvent(String eventKey,String source) {
        //这里需要做你的业务需求
    }
    public void onActionParam(String source) {
        onActionEvent(getEventKey(), source);
    }
}
