package com.common.assistant.utils;

/**
 * OnPermResult with empty bodies, so anonymous callers override only what they need.
 */
public abstract class SimplePermResult implements OnPermResult {

    @Override
    public void granted() {
    }

    @Override
    public void rejected() {
    }
}
