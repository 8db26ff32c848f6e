/*
 * Builds a camera scanning screen from one inflated layout and switches it between six scan modes
 * held in `type`, each of which sets its own overlay, tips and capture style. The host must call
 * onCreate first, because it creates the CaptureManager, starts continuous decoding into
 * `callback` and wires the torch, zoom, shutter and tab listeners; onResume, onPause, onDestroy,
 * onSaveInstanceState and onActivityResult only forward afterwards. The `showType` bitmask limits
 * which tabs survive and which modes check accepts. Barcode, plate and picture results all go to
 * the ScanResultBack set with setResultBack, and the loading and plate dialogs sit in between.
 */
package com.business.core.libs.tools.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.business.core.google.zxing.client.android.DecodeFormatManager;
import com.business.core.libs.clutils.utils.DipUtils;
import com.business.core.libs.libraries.clui.tips.dialog.TipsBaseDialog;
import com.business.core.libs.tools.ppsan.BarcodeCallback;
import com.business.core.libs.tools.ppsan.BarcodeResult;
import com.business.core.libs.tools.ppsan.CameraPreview;
import com.business.core.libs.tools.ppsan.CaptureManager;
import com.business.core.libs.tools.ppsan.CompoundBarcodeView;
import com.business.core.scanner.jinpin_tech.CarCodeResult;
import com.velvotec.club.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanView extends RelativeLayout {

    /**
     * Each mode is a single bit (Q=1, P=4, F=8, E=16, N=32, R=64), so ALL is 125, and the test
     * (mask & t) == t tells whether mode t is in a combined mask.
     */
    public static class Type {

        public static final int Q = 1;

        public static final int P = 2 << 1;

        public static final int F = 2 << 2;

        public static final int E = 2 << 3;

        public static final int N = 2 << 4;

        public static final int R = 2 << 5;

        public static final int ALL = Q | P | F | E | N | R;

    }

    private CompoundBarcodeView barcodeScannerView;

    private TextView pTip;

    private TextView previewTips;

    private View seekGroup;

    private View take;

    /**
     * 根据type 显示不同的tips
     */
    private SparseArray<CharSequence> tipsMap = new SparseArray<>();

    /**
     * Stays null until onCreate, which is why every lifecycle forwarder checks it for null first.
     */
    private CaptureManager capture;

    /**
     * Set each time the preview starts, and read by resetUi to decide whether mode F shows the
     * zoom group.
     */
    private boolean supportZoom;

    private TextView tTip;

    private ToggleButtonGroupTableLayout tableLayout;

    /**
     * 预览界面
     */
    private PreviewView previewView;

    private SeekBar seekBar;

    private ScanMask maskView;

    /**
     * Dismissing this dialog in any way calls ScanHelper.cancel(), as wired in init.
     */
    protected TipsBaseDialog dialog;

    protected CarPlateDialog carPlateDialog;

    protected ScanResultBack resultBack;

    /**
     * 是否裁剪
     */
    private boolean isCrop = true;

    /**
     * 显示哪些模块
     */
    private int showType = Type.ALL;

    /**
     * 当前所处模块
     */
    private int type = Type.Q;

    private View tLayout;

    public ScanView(Context context) {
        super(context);
        init();
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Every constructor runs this, so tips and dialogs exist before onCreate; addTips can later
     * replace a tip, because SparseArray.append on an existing key overwrites it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.scan_main_view, this, true);
        tipsMap.append(Type.Q, "将行驶证主页置于此区域，并对齐左下角发证机关印章");
        tipsMap.append(Type.P, "将驾驶证副页置于此区域");
        tipsMap.append(Type.F, "将扫描框对准罚单条形码");
        tipsMap.append(Type.E, getResources().getString(R.string.zxing_msg_default_status));
        tipsMap.append(Type.N, "对准车辆，点击按钮拍照识别");
        tipsMap.append(Type.R, "对准车辆，点击按钮拍照识别");
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        maskView = findViewById(R.id.recognize_rect);
        tableLayout = findViewById(R.id.tab_layout);
        take = findViewById(R.id.takePicture);
        pTip = findViewById(R.id.picture_tips);
        tTip = findViewById(R.id.takePicture_tips);
        previewTips = findViewById(R.id.p_tips);
        seekGroup = findViewById(R.id.seek_bar_layout);
        previewView = findViewById(R.id.preview_picture);
        tLayout = findViewById(R.id.takePicture_layout);
        seekBar = findViewById(R.id.seek_bar);

        dialog = new TipsBaseDialog(getContext());
        dialog.setOnDismissListener(di -> ScanHelper.cancel());

        carPlateDialog = new CarPlateDialog(getContext());
        // Whenever the plate dialog closes, the original and real numbers go to
        // ScanHelper.handCarCode and the scanner view resumes; onDestroy clears this listener so
        // that teardown does neither.
        carPlateDialog.setOnDismissListener(di -> {
            ScanHelper.handCarCode(getContext(), carPlateDialog.getOriginNo(), carPlateDialog.getRealNo());
            resume();
        });
        // Only a confirmed plate reaches onN, and the fail path is ignored.
        carPlateDialog.setOnOkBack(new ApiBack<String>() {
            @Override
            public void success(String s) {
                if (resultBack != null) {
                    resultBack.onN(s);
                }
            }

            @Override
            public void fail(String s) {

            }
        });
    }


    /**
     * CaptureManager receives this in onCreate and calls it for every decoded code, recognised
     * plate and captured photo; how each result is routed depends on the value of `type` at that
     * moment.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            String resultText = result.toString();

            // An empty decode produces no callback and simply restarts the scanner view.
            if (TextUtils.isEmpty(resultText)) {
                resume();
                return;
            }

            // The format is converted by name, so a name that is not a BarcodeFormat constant
            // throws IllegalArgumentException here.
            BarcodeFormat barcodeFormat = Enum.valueOf(BarcodeFormat.class, result.getBarcodeFormat().toString());

            DecodeFormatManager.ONE_D_FORMATS.contains(barcodeFormat);

            // Only modes F and E forward barcode text; in the picture modes a decoded barcode is
            // dropped.
            if (type == Type.F) {
                if (resultBack != null) {
                    resultBack.onF(resultText);
                    return;
                }
            } else if (type == Type.E) {
                if (resultBack != null) {
                    resultBack.onE(resultText);
                }
            }
        }

        @Override
        public void carCodeResult(CarCodeResult result) {
            // Plate results are shown only in mode N; setResult passes on whether the callback
            // asked for the result through needResult.
            if (type == Type.N) {
                String resultText = result.getContent();
                carPlateDialog.setCarNo(resultText);
                carPlateDialog.setResult(resultBack != null && resultBack.needResult());
                carPlateDialog.show();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }

        @Override
        public void takePicture(byte[] bytes) {
            // Cropping and processing the photo runs off the UI thread, and post hands the bitmap
            // back to the UI thread for display.
            new Thread(() -> {
                Bitmap b = ScanProcess.processPicture(getContext(), bytes,
                        maskView.getRectF(),
                        new Pair<>(barcodeScannerView.getWidth(),
                                barcodeScannerView.getHeight()), isCrop);
                post(() -> {
                    // If the user switched to mode F or E while the photo was being processed, the
                    // bitmap is recycled instead of shown.
                    if (isPictureType()) {
                        // Mode N previews the whole frame, while Q, P and R also pass the mask
                        // rectangle to the preview.
                        if (type == Type.N) {
                            previewView.preview(b);
                        } else {
                            previewView.preview(b, maskView.getRectF());
                        }
                    } else {
                        if (!b.isRecycled()) {
                            b.recycle();
                        }
                    }
                });
            }).start();
        }
    };

    /**
     * Runs when the preview is sized and on every tab change; it resets zoom to 0 and hides the
     * optional widgets before each mode turns on only what it needs.
     */
    public void resetUi() {
        seekBar.setProgress(0);
        barcodeScannerView.setZoom(0);
        allGone();
        CharSequence msg = tipsMap.get(type);


        // Q and P share a 265 by 187 dp mask; they differ only in the caption inside the mask and
        // in needR.
        if (type == Type.Q) {
            changeUIToPicture();
            previewTips.setVisibility(VISIBLE);
            barcodeScannerView.changeToPicture();
            pTip.setText(msg);
            // The mask is built in a post so the build runs after pending layout.
            maskView.post(() -> {
                maskView.build(new ScanMask.Build()
                        .wh(DipUtils.dip2px(265), DipUtils.dip2px(187))
                        .cx(DipUtils.dip2px(10))
                        .cy(DipUtils.dip2px(10))
                        .tips("中华人民共和国机动车行驶证")
                        .needR(true));
            });
        } else if (type == Type.P) {
            changeUIToPicture();
            previewTips.setVisibility(VISIBLE);
            barcodeScannerView.changeToPicture();
            pTip.setText(msg);
            maskView.post(() -> {
                maskView.build(new ScanMask.Build()
                        .wh(DipUtils.dip2px(265), DipUtils.dip2px(187))
                        .cx(DipUtils.dip2px(10))
                        .cy(DipUtils.dip2px(10))
                        .tips(Html.fromHtml("中华人民共和国机动车驾驶证<font color='#FFE22A'>副页</font>"))
                        .needR(false));
            });
        } else if (type == Type.F) {
            // The barcode modes hide the mask, and only F offers zoom, and only when the camera
            // reports zoom support.
            maskView.setVisibility(GONE);
            seekGroup.setVisibility(supportZoom ? VISIBLE : GONE);
            barcodeScannerView.changeToQr();
            barcodeScannerView.setStatusText(msg);
            barcodeScannerView.setOneDModel();
        } else if (type == Type.E) {
            maskView.setVisibility(GONE);
            barcodeScannerView.changeToQr();
            barcodeScannerView.setStatusText(msg);
            barcodeScannerView.setTwoDModel();
        } else if (type == Type.N) {
            changeUIToPicture();
            maskView.setVisibility(GONE);
            barcodeScannerView.changeToPicture();
            pTip.setText(msg);
            maskView.post(() -> {
                ScanMask.Build b = new ScanMask.Build().wh(
                        barcodeScannerView.getWidth(),
                        barcodeScannerView.getHeight());
                maskView.build(b);
            });
        } else if (type == Type.R) {
            changeUIToPicture();
            barcodeScannerView.changeToPicture();
            pTip.setText(msg);
            maskView.post(() -> {
                maskView.build(new ScanMask.Build()
                        .wh(DipUtils.dip2px(313), DipUtils.dip2px(193)));
            });
        }
    }

    private void changeUIToPicture() {
        take.setVisibility(VISIBLE);
        tTip.setVisibility(VISIBLE);
        pTip.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /**
     * With a single mode the shutter becomes GONE rather than INVISIBLE, so it frees its space,
     * and the preview tip stays INVISIBLE rather than GONE, so it keeps its space.
     */
    private void allGone() {
        seekGroup.setVisibility(GONE);
        take.setVisibility(INVISIBLE);
        if (onlyOne()) {
            take.setVisibility(GONE);
        }
        tTip.setVisibility(GONE);
        pTip.setVisibility(GONE);
        previewTips.setVisibility(GONE);
        if (onlyOne()) {
            previewTips.setVisibility(INVISIBLE);
        }
    }

    /**
     * 拍照的模块
     */
    private boolean isPictureType() {
        return type == Type.Q || type == Type.P || type == Type.R || type == Type.N;
    }

    /**
     * Maps a tab's view id to its mode; an unknown id returns the current `type` unchanged.
     */
    private int checkType(int checkedId) {
        int r = type;
        if (checkedId == R.id.ic_scan_q) {
            r = Type.Q;
        } else if (checkedId == R.id.ic_scan_p) {
            r = Type.P;
        } else if (checkedId == R.id.ic_scan_f) {
            r = Type.F;
        } else if (checkedId == R.id.ic_scan_e) {
            r = Type.E;
        } else if (checkedId == R.id.ic_scan_n) {
            r = Type.N;
        } else if (checkedId == R.id.ic_scan_r) {
            r = Type.R;
        }
        return r;
    }

    /**
     * A single-mode mask selects that mode and removes every tab. Otherwise tabs outside the mask
     * are removed: with showType = Q|F = 9, the E tab (16) gives 9 & 16 = 0, not 16, so it is
     * dropped. If no tab remains an IllegalStateException is thrown, and `check` selects the first
     * remaining tab.
     */
    private void resetBottom(boolean check) {
        if (onlyOne()) {
            setType(showType);
            tableLayout.removeAllViews();
            tLayout.setBackgroundColor(Color.parseColor("#66000000"));
        } else {
            List<View> remove = new ArrayList<>();
            int c = tableLayout.getChildCount();
            for (int i = 0; i < c; i++) {
                View v = tableLayout.getChildAt(i);
                if (v == null) {
                    continue;
                }
                int id = v.getId();
                // This local shadows the field `type`.
                int type = checkType(id);
                if ((showType & type) != type) {
                    remove.add(v);
                }
            }
            for (int i = 0; i < remove.size(); i++) {
                tableLayout.removeView(remove.get(i));
            }
            if (tableLayout.getChildCount() > 0) {
                if (check) {
                    check(checkType(tableLayout.getChildAt(0).getId()));
                }
            } else {
                throw new IllegalStateException("illegal type");
            }
        }
    }


    /**
     * True only when showType equals exactly one flag, so ALL (125) and combinations such as Q|P
     * (5) return false.
     */
    private boolean onlyOne() {
        return showType == Type.Q || showType == Type.P || showType == Type.F || showType == Type.E || showType == Type.N || showType == Type.R;
    }

    /**
     * Notifies onTypeChanged only on a real change, so repeated calls with the same mode stay
     * silent.
     */
    private void setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (resultBack != null) {
                resultBack.onTypeChanged(this.type);
            }
        }
    }

    protected void showLoading(String msg) {
        dialog.showLoadingDialog(msg);
    }

    /**
     * Despite its name, this does not dismiss the dialog; it switches it to the fail state with
     * the error text.
     */
    protected void dismissLoading(String error) {
        dialog.showFail(error);
    }

    protected int getSelectId() {
        return tableLayout.getCheckedRadioButtonId();
    }

    protected void handQ(Map<String, String> map) {
        dialog.dismiss();
        if (resultBack != null) {
            resultBack.onQ(map);
        }
    }

    protected void handP(Map<String, String> map) {
        dialog.dismiss();
        if (resultBack != null) {
            resultBack.onP(map);
        }
    }

    protected void handR(String result) {
        dialog.dismiss();
        if (resultBack != null) {
            resultBack.onR(result);
        }
    }

    /**
     * Follows the same plate-dialog path as carCodeResult, but first closes the loading dialog.
     */
    protected void handN(String result) {
        dialog.dismiss();
        carPlateDialog.setCarNo(result);
        carPlateDialog.setResult(resultBack != null && resultBack.needResult());
        carPlateDialog.show();
    }

    public void scanPicture(String path) {
        // The picture is processed under the mode that is current when the call is made.
        ScanPicture.scanPicture(this, type, path);
    }

    /**
     * Has no visible effect until resetUi runs again.
     */
    public void addTips(int type, CharSequence tips) {
        tipsMap.append(type, tips);
    }

    /**
     * The context must be an Activity, because of the cast below. The flash button reads its
     * selected state, which only the torch listener changes, so the button follows the real torch
     * state.
     */
    public void onCreate(Intent intent, Bundle bundle) {

        View flash = findViewById(R.id.scan_flash);

        flash.setOnClickListener(v -> {
            if (v.isSelected()) {
                barcodeScannerView.setTorchOff();
            } else {
                barcodeScannerView.setTorchOn();
            }
        });
        barcodeScannerView.setTorchListener(new CompoundBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                flash.setSelected(true);
            }

            @Override
            public void onTorchOff() {
                flash.setSelected(false);
            }
        });

        capture = new CaptureManager((Activity) getContext(), barcodeScannerView);
        capture.initializeFromIntent(intent, bundle);
        capture.decodeContinuous(callback);
        barcodeScannerView.changeToPicture();
        previewView.setParent(this);
        // previewSized applies the current mode's UI, and previewStarted configures zoom once the
        // camera reports its limits.
        barcodeScannerView.getBarcodeView().addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                resetUi();
            }

            @Override
            public void previewStarted() {
                supportZoom = barcodeScannerView.isZoomSupported();
                seekBar.setVisibility(supportZoom ? VISIBLE : GONE);
                barcodeScannerView.setZoom(seekBar.getProgress());
                int max = barcodeScannerView.getMaxZoom();
                seekBar.setMax(max);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        barcodeScannerView.setZoom(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                View seekSub = findViewById(R.id.seek_bar_sub);
                View seekAdd = findViewById(R.id.seek_bar_add);

                // The buttons move one step, clamped to 0..max; with max 10 at progress 10, add
                // leaves it at 10. setProgress fires onProgressChanged, which applies the zoom.
                seekSub.setOnClickListener(v -> {
                    int c = seekBar.getProgress();
                    seekBar.setProgress(Math.max(0, c - 1));
                });

                seekAdd.setOnClickListener(v -> {
                    int c = seekBar.getProgress();
                    seekBar.setProgress(Math.min(seekBar.getMax(), c + 1));
                });
            }

            @Override
            public void previewStopped() {

            }

            @Override
            public void cameraError(Exception error) {

            }
        });


        take.setOnClickListener(v -> barcodeScannerView.takePicture());


        tableLayout.setOnCheckedChangeListener((group, checkedId) -> {
            int type = checkType(checkedId);
            RadioButton rb = group.findViewById(checkedId);
            // Reacts only when the checked button is actually checked and maps to a different
            // mode; this avoids a second resetUi when check(...) has already set the type.
            if (this.type != type && rb.isChecked()) {
                setType(type);
                resetUi();
            }
        });

        // With a combined mask such as ALL, check hits the default case and selects nothing.
        check(showType);
    }

    /**
     * Ignores modes outside showType and any value that is not a single flag. tableLayout.check
     * fires the tab listener, which itself switches mode and resets the UI, so the later setType
     * is then a no-op.
     */
    public void check(int scanType) {
        if ((showType & scanType) != scanType) {
            return;
        }
        int id = 0;
        switch (scanType) {
            case Type.Q:
                id = R.id.ic_scan_q;
                break;
            case Type.P:
                id = R.id.ic_scan_p;
                break;
            case Type.F:
                id = R.id.ic_scan_f;
                break;
            case Type.E:
                id = R.id.ic_scan_e;
                break;
            case Type.N:
                id = R.id.ic_scan_n;
                break;
            case Type.R:
                id = R.id.ic_scan_r;
                break;
            default:
                break;
        }
        if (id > 0) {
            tableLayout.check(id);
            setType(scanType);
        }
    }

    public void setShowType(int showType) {
        this.showType = showType;
        // Re-selects the first tab only if the current mode has left the mask: with type Q (1) and
        // showType F|E (24), 1 & 24 = 0, so a new tab is checked.
        resetBottom((type & this.showType) != type);
    }

    public void setCrop(boolean crop) {
        isCrop = crop;
    }

    public void setResultBack(ScanResultBack resultBack) {
        this.resultBack = resultBack;
    }

    public void resume() {
        barcodeScannerView.resume();
    }

    public void onResume() {
        // While the plate dialog is showing, capture is not resumed; that dialog's dismiss
        // listener resumes the scanner instead.
        if (carPlateDialog == null || !carPlateDialog.isShowing()) {
            if (capture != null) {
                capture.onResume();
            }
        }
    }

    public void onPause() {
        if (capture != null) {
            capture.onPause();
        }
    }

    public void onDestroy() {
        if (capture != null) {
            capture.onDestroy();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (carPlateDialog != null) {
            carPlateDialog.setOnDismissListener(null);
            carPlateDialog.dismiss();
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (capture != null) {
            capture.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the photo preview is visible, any key closes it and is consumed instead of
        // reaching the scanner.
        if (previewView.getVisibility() == VISIBLE) {
            previewView.gone();
            return true;
        }
        return barcodeScannerView.onKeyDown(keyCode, event);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (carPlateDialog != null) {
            carPlateDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

}
