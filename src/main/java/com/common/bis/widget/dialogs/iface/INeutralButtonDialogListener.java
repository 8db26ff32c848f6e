package com.common.bis.widget.dialogs.iface;

/**
 * Implemented by the host fragment or activity of a dialog that wants to hear the neutral button;
 * requestCode tells apart dialogs of the same host.
 */
public interface INeutralButtonDialogListener {
    void onNeutralButtonClicked(int requestCode);
}
