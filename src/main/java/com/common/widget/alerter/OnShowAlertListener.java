package com.common.widget.alerter;

/**
 * Listener for show Alert event.
 */
public interface OnShowAlertListener {
    /**
     * Called when the alert is shown.
     */
    void onShow();
}
