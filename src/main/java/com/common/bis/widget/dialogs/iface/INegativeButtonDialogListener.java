package com.common.bis.widget.dialogs.iface;

/**
 * Implemented by the host fragment or activity of a dialog that wants to hear the negative button;
 * requestCode tells apart dialogs of the same host.
 */
public interface INegativeButtonDialogListener {
    void onNegativeButtonClicked(int requestCode);
}
