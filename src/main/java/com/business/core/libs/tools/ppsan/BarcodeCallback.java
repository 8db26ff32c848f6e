package com.business.core.libs.tools.ppsan;

import com.business.core.scanner.jinpin_tech.CarCodeResult;
import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Results of a CompoundBarcodeView, all on the main thread.
 */
public interface BarcodeCallback {
    /**
     * A barcode was decoded.
     */
    void barcodeResult(BarcodeResult result);

    /**
     * A licence plate was recognised.
     */
    void carCodeResult(CarCodeResult result);

    /**
     * Points that may belong to a barcode, found in a frame that did not decode.
     */
    void possibleResultPoints(List<ResultPoint> resultPoints);

    /**
     * JPEG data of a picture taken with takePicture().
     */
    void takePicture(byte[] bytes);
}
