/*
 * Forwards each getter to the wrapped ZXing Result; toString returns the same text as getContent,
 * so printing the object shows the decoded content.
 */
package com.business.core.libs.tools.ppsan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

/**
 * A decoded barcode: its text, format and the points where it was found.
 */
public class BarcodeResult {
    private final Result mResult;

    /**
     * The result must not be null, as every getter dereferences it.
     */
    public BarcodeResult(Result result) {
        this.mResult = result;
    }

    public String getContent() {
        return mResult.getText();
    }

    public BarcodeFormat getBarcodeFormat() {
        return mResult.getBarcodeFormat();
    }

    public ResultPoint[] getResultPoints() {
        return mResult.getResultPoints();
    }

    @Override
    public String toString() {
        return mResult.getText();
    }
}
