/*
 * Routes a chosen picture to recognition by scan mode. Modes 8, 16 and 32 decode locally on a new
 * background thread and post the outcome back through the view. Modes 1, 4 and 64 go through
 * ScanHelper with callbacks that pass success to the matching ScanView handler, or close the
 * loading indicator with the failure message. Any other mode shows the loading text but starts no
 * work.
 */
package com.common.widget.scan;

import android.text.TextUtils;

import com.common.assistant.toast.etoast.EToastUtils;
import com.common.widget.scan.model.DriverRecognitionModel;
import com.common.widget.scan.model.VehicleRecognitionModel;

public class ScanPicture {


    public static void scanPicture(final ScanView scanView, final int scanMode, final String pictureUrl) {
        // The local decode runs off the calling thread; the view, dialog and toast are touched
        // again only inside runnables posted through scanView.
        if (scanMode == 8 || scanMode == 16 || scanMode == 32) {
            scanView.showLoading("正在处理图片");
            new Thread() {
                @Override
                public void run() {
                    handPictureFEN(scanView, scanMode, pictureUrl);
                }
            }.start();
        } else {
            scanView.showLoading("正在识别...");
            if (scanMode == 1) {
                ScanHelper.handQ(pictureUrl, new ApiBack<VehicleRecognitionModel>() {
                    @Override
                    public void success(VehicleRecognitionModel model) {
                        scanView.handQ(model, pictureUrl);
                    }

                    @Override
                    public void fail(String msg) {
                        scanView.dismissLoading(msg, pictureUrl);
                    }
                }, 1);
            } else if (scanMode == 4) {
                ScanHelper.handP(pictureUrl, new ApiBack<DriverRecognitionModel>() {
                    @Override
                    public void success(DriverRecognitionModel model) {
                        scanView.handP(model, pictureUrl);
                    }

                    @Override
                    public void fail(String msg) {
                        scanView.dismissLoading(msg, pictureUrl);
                    }
                }, 1);
            } else if (scanMode == 64) {
                ScanHelper.handR(scanView.getContext(), pictureUrl, new ApiBack<String>() {
                    @Override
                    public void success(String text) {
                        scanView.handR(text, pictureUrl);
                    }

                    @Override
                    public void fail(String msg) {
                        scanView.dismissLoading(msg, pictureUrl);
                    }
                });
            }
        }


    }

    /**
     * Runs on the background thread. Each case decodes first and then posts a runnable that
     * dismisses the loading dialog before it either delivers the text or shows a toast. An empty
     * or null decode result counts as failure.
     */
    private static void handPictureFEN(final ScanView scanView, int scanType, String pictureUrl) {
        switch (scanType) {
            case 8:
                String barCode = CodeFactory.Decode.decodeOneD(pictureUrl);
                scanView.post(new Runnable() {
                    @Override
                    public void run() {
                        scanView.dialog.dismiss();
                        if (!TextUtils.isEmpty(barCode)) {
                            scanView.resultBack.onF(barCode);
                        } else {
                            EToastUtils.show("无法识别此条形码");
                        }
                    }
                });
                break;
            case 16:
                String qrCode = CodeFactory.Decode.decodeQr(pictureUrl);
                scanView.post(() -> {
                    scanView.dialog.dismiss();
                    if (!TextUtils.isEmpty(qrCode)) {
                        scanView.resultBack.onE(qrCode);
                    } else {
                        EToastUtils.show("无法识别此二维码");
                    }
                });
                break;
            case 32:
                String carNo = CodeFactory.Decode.decodeN(scanView.getContext(), pictureUrl);
                scanView.post(new Runnable() {
                    @Override
                    public void run() {
                        scanView.dialog.dismiss();
                        if (!TextUtils.isEmpty(carNo)) {
                            scanView.carPlateDialog.setCarNo(carNo);
                            // The plate dialog is told to return a result only when a resultBack
                            // exists and its needResult() is true.
                            scanView.carPlateDialog.setResult(scanView.resultBack != null && scanView.resultBack.needResult());
                            scanView.carPlateDialog.show();
                        } else {
                            EToastUtils.show("无法识别此图片");
                        }
                    }
                });

                break;
        }
    }


}
