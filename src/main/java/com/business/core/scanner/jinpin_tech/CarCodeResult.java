/*
 * Immutable holder of recognised text. toString returns the same content, so it prints as the bare
 * string.
 */
package com.business.core.scanner.jinpin_tech;

/**
 * A recognised licence plate number.
 */
public class CarCodeResult {
    private final String content;

    public CarCodeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
