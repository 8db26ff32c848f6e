package com.business.core.scanner;

/**
 * Intent names and extras of the barcode scanner screens.
 */
public final class Intents {

    private Intents() {
    }

    /**
     * Scanning a barcode and returning its text.
     */
    public static final class Scan {
        public static final String ACTION = "com.google.zxing.client.android.SCAN";
        public static final String RESULT = "SCAN_RESULT";
        public static final String RESULT_FORMAT = "SCAN_RESULT_FORMAT";
        public static final String ORIENTATION_LOCKED = "SCAN_ORIENTATION_LOCKED";

        private Scan() {
        }
    }

    /**
     * Sharing content as a barcode.
     */
    public static final class Share {
        public static final String ACTION = "com.google.zxing.client.android.SHARE";

        private Share() {
        }
    }
}
