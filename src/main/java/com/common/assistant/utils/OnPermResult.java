package com.common.assistant.utils;

/**
 * Answer of a runtime permission request: granted() when every asked permission is granted,
 * rejected() otherwise.
 */
public interface OnPermResult {
    void granted();

    void rejected();
}
