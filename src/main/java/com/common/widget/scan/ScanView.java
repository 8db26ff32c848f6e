package com.common.widget.scan;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.core.libs.libraries.clui.tips.dialog.TipsBaseDialog;
import com.velvotec.club.R;
import com.common.widget.scan.model.DriverRecognitionModel;
import com.common.widget.scan.model.VehicleRecognitionModel;

/**
 * Host of a picture scan: it shows the loading / failure dialog, the plate confirmation dialog, and
 * passes the recognised results to the ScanResultBack.
 */
public class ScanView extends RelativeLayout {

    protected TipsBaseDialog dialog;
    protected CarPlateDialog carPlateDialog;
    protected ScanResultBack resultBack;
    /**
     * Mode of the picture being scanned, reported with failures.
     */
    private int scanType;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dialog = new TipsBaseDialog(getContext());
        // Closing the loading / failure dialog in any way aborts the running request.
        dialog.setOnDismissListener(di -> ScanHelper.cancel());
        carPlateDialog = new CarPlateDialog(getContext());
        carPlateDialog.setOnOkBack(plate -> {
            if (resultBack != null) {
                resultBack.onN(plate);
            }
        });
    }

    public void setResultBack(ScanResultBack resultBack) {
        this.resultBack = resultBack;
    }

    /**
     * Recognises the picture at path in the given mode (see ScanPicture).
     */
    public void scanPicture(int scanType, String path) {
        this.scanType = scanType;
        if (resultBack != null) {
            resultBack.onTypeChanged(scanType);
        }
        ScanPicture.scanPicture(this, scanType, path);
    }

    protected void showLoading(String msg) {
        dialog.showLoadingDialog(msg);
    }

    /**
     * Replaces the loading state with the failure message and reports the failure.
     */
    protected void dismissLoading(String error, String picPath) {
        dialog.showFail(error);
        if (resultBack != null) {
            resultBack.onFail(scanType, error);
        }
    }

    protected void handQ(VehicleRecognitionModel model, String picPath) {
        dialog.dismiss();
        if (resultBack != null) {
            resultBack.onQ(model, picPath);
        }
    }

    protected void handP(DriverRecognitionModel model, String picPath) {
        dialog.dismiss();
        if (resultBack != null) {
            resultBack.onP(model, picPath);
        }
    }

    protected void handR(String text, String picPath) {
        dialog.dismiss();
        if (resultBack != null) {
            resultBack.onR(text, picPath);
        }
    }

    /**
     * Shows a recognised plate ("AB1234" as "AB·1234"). With setResult(true) the confirm button
     * passes the plate on; otherwise only the retry and contact entries are offered.
     */
    static class CarPlateDialog extends Dialog {

        interface OnOkBack {
            void onOk(String plate);
        }

        private final TextView carplateTv;
        private final View retTest;
        private final View retContact;
        private final View bottomLayout;
        private OnOkBack okBack;
        private String originNo;
        private boolean result;

        CarPlateDialog(Context context) {
            super(context);
            View root = LayoutInflater.from(context).inflate(R.layout.scan_carplate_result_dialog_layout, null);
            setContentView(root);
            carplateTv = root.findViewById(R.id.carplate_tv);
            retTest = root.findViewById(R.id.scan_ret_test);
            retContact = root.findViewById(R.id.scan_ret_contact);
            bottomLayout = root.findViewById(R.id.dialog_bottom_layout);
            retTest.setOnClickListener(v -> dismiss());
            retContact.setOnClickListener(v -> dismiss());
            root.findViewById(R.id.sure).setOnClickListener(v -> {
                if (result && okBack != null && originNo != null) {
                    okBack.onOk(originNo);
                }
                dismiss();
            });
            root.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        }

        void setOnOkBack(OnOkBack okBack) {
            this.okBack = okBack;
        }

        void setCarNo(String carNo) {
            if (carNo != null && carNo.length() > 2) {
                originNo = carNo;
                carplateTv.setText(carNo.substring(0, 2) + "·" + carNo.substring(2));
            }
        }

        void setResult(boolean result) {
            this.result = result;
            retTest.setVisibility(result ? View.GONE : View.VISIBLE);
            retContact.setVisibility(result ? View.GONE : View.VISIBLE);
            bottomLayout.setVisibility(result ? View.VISIBLE : View.GONE);
        }

        @Override
        public void show() {
            try {
                super.show();
            } catch (Exception ignored) {
                // the window may already be gone
            }
        }

        @Override
        public void dismiss() {
            try {
                super.dismiss();
            } catch (Exception ignored) {
                // the window may already be gone
            }
        }
    }
}
