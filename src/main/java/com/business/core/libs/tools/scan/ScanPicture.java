/*
 * Runs picture recognition on an image file and routes each result back through the ScanView.
 * Types F, E and N decode with CodeFactory.Decode on a new thread and post the outcome to the
 * view's thread, where the dialog is dismissed and the result goes to resultBack, to the plate
 * dialog, or to a toast. Types Q, P and R call ScanHelper, whose callbacks forward a success to
 * the matching ScanView handler and a failure message to dismissLoading.
 */
package com.business.core.libs.tools.scan;

import android.text.TextUtils;

import com.business.core.libs.libraries.clui.tips.PromptBoxUtils;

import java.util.Map;

/**
 * Class
 * <p>说明 : 图片识别
 */

public class ScanPicture {

    /**
     * Types F, E and N are decoded here on a worker thread. Types Q, P and R go through
     * ScanHelper. The loading dialog is shown before either path starts.
     */
    public static void scanPicture(final ScanView scanView, int scanType, final String path) {
        if(scanType == ScanView.Type.N || scanType == ScanView.Type.F || scanType == ScanView.Type.E) {
            scanView.showLoading("正在处理图片");
            // Decoding a file can take time, so it runs off the calling thread; the loading dialog
            // is already visible by then.
            new Thread(){
                @Override
                public void run() {
                    handPictureFEN(scanView, scanType, path);
                }
            }.start();
        }else{
            scanView.showLoading("正在识别...");
            if(scanType == ScanView.Type.Q){
                ScanHelper.handQ(scanView.getContext(), path, new ApiBack<Map<String, String>>() {
                    @Override
                    public void success(Map<String, String> s) {
                        scanView.handQ(s);
                    }

                    @Override
                    public void fail(String str) {
                        scanView.dismissLoading(str);
                    }
                }, 1);
            }else if(scanType == ScanView.Type.P){
                ScanHelper.handP(scanView.getContext(), path, new ApiBack<Map<String, String>>() {
                    @Override
                    public void success(Map<String, String> s) {
                        scanView.handP(s);
                    }

                    @Override
                    public void fail(String str) {
                        scanView.dismissLoading(str);
                    }
                });
            }else if(scanType == ScanView.Type.R){
                ScanHelper.handR(scanView.getContext(), path, new ApiBack<String>() {
                    @Override
                    public void success(String s) {
                        scanView.handR(s);
                    }

                    @Override
                    public void fail(String str) {
                        scanView.dismissLoading(str);
                    }
                });
            }
        }
    }

    /**
     * Decodes with the decoder for the type, then posts to the view's thread, because the dialog,
     * resultBack and toasts are handled there. An empty or null decode result shows a
     * type-specific toast instead of a callback.
     */
    private static void handPictureFEN(final ScanView scanView, int scanType, final String path){
        if(scanType == ScanView.Type.F){
            final String oneDCode = CodeFactory.Decode.decodeOneD(path);
            scanView.post(new Runnable() {
                @Override
                public void run() {
                    scanView.dialog.dismiss();
                    if(!TextUtils.isEmpty(oneDCode)) scanView.resultBack.onF(oneDCode);
                    else PromptBoxUtils.showMsgByLong(scanView.getContext(), "无法识别此条形码");
                }
            });
        }else if(scanType == ScanView.Type.E){
            final String qrCode = CodeFactory.Decode.decodeQr(path);
            scanView.post(new Runnable() {
                @Override
                public void run() {
                    scanView.dialog.dismiss();
                    if(!TextUtils.isEmpty(qrCode)) scanView.resultBack.onE(qrCode);
                    else PromptBoxUtils.showMsgByLong(scanView.getContext(), "无法识别此二维码");
                }
            });
        }else if(scanType == ScanView.Type.N){
            // Plate decoding needs a Context, unlike the barcode and QR decoders.
            final String carNo = CodeFactory.Decode.decodeN(scanView.getContext(),path);
            scanView.post(new Runnable() {
                @Override
                public void run() {
                    scanView.dialog.dismiss();
                    if(!TextUtils.isEmpty(carNo)){
                        scanView.carPlateDialog.setCarNo(carNo);
                        // The dialog is told to return a result only when a resultBack exists and
                        // its needResult returns true.
                        scanView.carPlateDialog.setResult(scanView.resultBack != null && scanView.resultBack.needResult());
                        scanView.carPlateDialog.show();
                    }else PromptBoxUtils.showMsgByLong(scanView.getContext(), "无法识别此图片");
                }
            });
        }
    }
}
