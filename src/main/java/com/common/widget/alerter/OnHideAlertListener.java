package com.common.widget.alerter;

/**
 * Listener for hide Alert event.
 */
public interface OnHideAlertListener {
    /**
     * Called when the alert is hidden.
     */
    void onHide();
}
