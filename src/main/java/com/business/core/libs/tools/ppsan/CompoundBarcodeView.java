/*
 * Runs a frame loop between the main thread and a decode thread: requestNextFrame asks the preview
 * for one frame, the frame is decoded on the decode thread, and the outcome is posted back to the
 * main thread. There a miss asks for the next frame, while a hit is reported and ends the loop.
 * The loop starts from previewStarted, decodeContinuous, resume and changeToQr, and stops when
 * pause() drops the decode thread or picture mode is set. The reader and the list of candidate
 * points are shared between the two threads.
 */
package com.business.core.libs.tools.ppsan;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.business.core.google.zxing.client.android.DecodeFormatManager;
import com.business.core.libs.tools.ppsan.camera.PreviewCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Camera preview with a viewfinder and a status line. In code mode (changeToQr) preview frames
 * are decoded with ZXing, one-dimensional or two-dimensional formats as chosen; in picture mode
 * (changeToPicture) decoding stops and takePicture() delivers JPEG data.
 */
public class CompoundBarcodeView extends FrameLayout {

    /**
     * Torch state changes.
     */
    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    private final CameraPreview barcodeView;
    private final ViewfinderView viewFinder;
    private final TextView statusView;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Filled by the reader's point callback during decoding on the decode thread; decode clears it
     * before each frame and hands the main thread a copy.
     */
    private final List<ResultPoint> possiblePoints = new ArrayList<>();
    private TorchListener torchListener;
    private BarcodeCallback callback;
    /**
     * Set only by decodeContinuous and never cleared here; pause ends the loop by dropping
     * decodeHandler instead.
     */
    private boolean decoding;
    private boolean pictureMode;
    private HandlerThread decodeThread;
    /**
     * Exists only between resume() and pause(); a null handler stops the frame loop.
     */
    private Handler decodeHandler;

    public CompoundBarcodeView(Context context) {
        this(context, null);
    }

    public CompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barcodeView = new CameraPreview(context);
        addView(barcodeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewFinder = new ViewfinderView(context, null);
        viewFinder.setCameraPreview(barcodeView);
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        // 48 dp in pixels; example: at density 3.0 the status line sits 144 px above the bottom.
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams statusLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        statusLp.bottomMargin = margin;
        addView(statusView, statusLp);
        barcodeView.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
            }

            @Override
            public void previewStarted() {
                // Starts the loop whenever the camera opens, including when decodeContinuous was
                // called while the camera was still closed.
                requestNextFrame();
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
            }
        });
        setTwoDModel();
    }

    public CameraPreview getBarcodeView() {
        return barcodeView;
    }

    public void setStatusText(CharSequence text) {
        statusView.setText(text);
    }

    /**
     * Product and industrial barcodes.
     */
    public void setOneDModel() {
        setFormats(DecodeFormatManager.ONE_D_FORMATS);
    }

    /**
     * QR, Data Matrix, Aztec and PDF417 codes.
     */
    public void setTwoDModel() {
        setFormats(EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417));
    }

    private void setFormats(Collection<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Each call builds a new hint map that replaces the former formats entirely.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) point -> possiblePoints.add(point));
        // Locked because decode may be using the reader on the decode thread at the same time.
        synchronized (reader) {
            reader.setHints(hints);
        }
    }

    /**
     * Code mode: frames are decoded and the viewfinder shown.
     */
    public void changeToQr() {
        pictureMode = false;
        viewFinder.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        // Also restarts decoding after a code was found, without resume().
        requestNextFrame();
    }

    /**
     * Picture mode: decoding pauses, viewfinder and status are hidden.
     */
    public void changeToPicture() {
        pictureMode = true;
        viewFinder.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    public void takePicture() {
        barcodeView.takePicture((data, camera) -> {
            if (callback != null) {
                callback.takePicture(data);
            }
        });
    }

    /**
     * Decodes frames until the view is paused; each result goes to the callback and decoding
     * goes on after resume().
     */
    public void decodeContinuous(BarcodeCallback callback) {
        this.callback = callback;
        decoding = true;
        requestNextFrame();
    }

    private void requestNextFrame() {
        // Any failing check ends the loop without notice; a later previewStarted, resume(),
        // changeToQr() or decodeContinuous() starts it again.
        if (!decoding || pictureMode || decodeHandler == null || !barcodeView.isPreviewActive()) {
            return;
        }
        barcodeView.requestPreview(new PreviewCallback() {
            @Override
            public void onPreview(SourceData sourceData) {
                // Checked again because pause() may have run before the frame arrived; such a
                // frame is dropped and the loop ends.
                if (decodeHandler != null) {
                    decodeHandler.post(() -> decode(sourceData));
                }
            }

            @Override
            public void onPreviewError(Exception e) {
                // A failed frame is retried by posting, so the retry never recurses inline.
                barcodeView.runOnMain(() -> requestNextFrame());
            }
        });
    }

    private void decode(SourceData sourceData) {
        Result result = null;
        // Cleared first because the point callback only appends.
        possiblePoints.clear();
        // A frame with no code is the normal case and is treated like a runtime failure: the
        // result stays null and the loop goes on.
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(sourceData.createSource()));
            synchronized (reader) {
                result = reader.decodeWithState(bitmap);
            }
        } catch (ReaderException | RuntimeException ignored) {
            // no code in this frame
        } finally {
            synchronized (reader) {
                // Runs after every attempt, so no reader state carries from one frame to the next.
                reader.reset();
            }
        }
        final Result found = result;
        // Copied so the main thread reads its own list while the decode thread may clear and
        // refill the shared one.
        final List<ResultPoint> points = new ArrayList<>(possiblePoints);
        barcodeView.runOnMain(() -> {
            if (found != null) {
                // Decoding stops until resume(), so one code is reported once.
                if (callback != null && decoding && !pictureMode) {
                    // Decoding and mode are checked here, on the main thread, because picture mode
                    // may have been set while the frame was decoded; a hit dropped this way also
                    // ends the loop.
                    callback.barcodeResult(new BarcodeResult(found));
                }
            } else {
                for (ResultPoint point : points) {
                    viewFinder.addPossibleResultPoint(point);
                }
                if (callback != null && !points.isEmpty()) {
                    callback.possibleResultPoints(points);
                }
                // Only a miss asks for another frame, so a found code stops decoding.
                requestNextFrame();
            }
        });
    }

    /**
     * Starts the camera (or continues decoding after a result).
     */
    public void resume() {
        // Created once per resume/pause cycle; a second resume() reuses the running thread.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("CompoundBarcodeView-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        barcodeView.resume();
        // Needed when the camera is still open, e.g. resume() after a found code: openCamera then
        // returns early and previewStarted does not fire.
        requestNextFrame();
    }

    public void pause() {
        barcodeView.pause();
        if (decodeThread != null) {
            // quitSafely still runs decodes already queued; a miss from one of them ends the loop
            // because decodeHandler is now null.
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public boolean isZoomSupported() {
        return barcodeView.isZoomSupported();
    }

    public int getMaxZoom() {
        return barcodeView.getMaxZoom();
    }

    public void setZoom(int zoom) {
        barcodeView.setZoom(zoom);
    }

    public void setTorchOn() {
        // The listener hears only changes the camera accepted.
        if (barcodeView.setTorch(true) && torchListener != null) {
            torchListener.onTorchOn();
        }
    }

    public void setTorchOff() {
        if (barcodeView.setTorch(false) && torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    public void setTorchListener(TorchListener listener) {
        this.torchListener = listener;
    }

    /**
     * Volume up turns the torch on, volume down off; focus and camera keys are swallowed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the volume keys switch the torch instead of changing
        // the volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchOff();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchOn();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
