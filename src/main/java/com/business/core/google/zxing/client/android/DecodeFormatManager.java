/*
 * Holds fixed, read-only groups of ZXing barcode formats: six product codes, five industrial
 * codes, and their union, which a static block builds. The class holds only constants and cannot
 * be instantiated.
 */
package com.business.core.google.zxing.client.android;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Groups of barcode formats the scanner decodes.
 */
public final class DecodeFormatManager {

    public static final Set<BarcodeFormat> PRODUCT_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));

    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF, BarcodeFormat.CODABAR));

    /**
     * All one-dimensional formats: product plus industrial codes.
     */
    public static final Set<BarcodeFormat> ONE_D_FORMATS;

    static {
        // Static initializers run in source order, so both sets above already exist here. Copying
        // from a non-EnumSet needs a non-empty source, and the six product formats provide one;
        // the union holds 11 formats.
        Set<BarcodeFormat> oneD = EnumSet.copyOf(PRODUCT_FORMATS);
        oneD.addAll(INDUSTRIAL_FORMATS);
        ONE_D_FORMATS = Collections.unmodifiableSet(oneD);
    }

    private DecodeFormatManager() {
    }
}
