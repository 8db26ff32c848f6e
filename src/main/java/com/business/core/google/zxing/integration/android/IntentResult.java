package com.business.core.google.zxing.integration.android;

/**
 * Result of a scan: the barcode text and its format name; both null when nothing was scanned.
 */
public final class IntentResult {

    private final String contents;
    private final String formatName;

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}
