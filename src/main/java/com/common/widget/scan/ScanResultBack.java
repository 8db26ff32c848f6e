/*
 * Callbacks a scan host implements. needResult decides whether the plate dialog returns a result,
 * onF and onE receive barcode and QR text decoded from pictures, and the remaining methods carry
 * other results or failures.
 */
package com.common.widget.scan;

import com.common.widget.scan.model.DriverRecognitionModel;
import com.common.widget.scan.model.VehicleRecognitionModel;

public interface ScanResultBack {
    boolean needResult();

    void onTypeChanged(int scanType);

    void onF(String barCode);

    void onE(String qrCode);

    void onR(String text, String picFromPath);

    void onQ(VehicleRecognitionModel vehicleRecognitionModel, String picFromPath);

    void onP(DriverRecognitionModel driverRecognitionModel, String picFromPath);

    void onN(String plateNumber);

    void onFail(int scanType, String error);

}
