package com.common.bis.widget.dialogs.iface;

/**
 * Implemented by the host fragment or activity of a dialog that wants to hear the positive button;
 * requestCode tells apart dialogs of the same host.
 */
public interface IPositiveButtonDialogListener {
    void onPositiveButtonClicked(int requestCode);
}
