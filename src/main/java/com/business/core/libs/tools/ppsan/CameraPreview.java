/*
 * Opens the camera only once both resume() has been called and the surface exists, whichever comes
 * last, and closes it when either pause() or surface destruction comes; the state listeners hear
 * previewStarted, previewStopped or cameraError from these steps. Frames are pulled one at a time
 * through requestPreview, each wrapped as a SourceData carrying the display rotation and the
 * framing rect scaled to frame pixels. Zoom, torch and pictures act on the open camera and do
 * nothing, or return false or 0, while it is closed.
 */
package com.business.core.libs.tools.ppsan;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.business.core.libs.tools.ppsan.camera.PreviewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the back camera's preview (legacy Camera API) in a SurfaceView and hands out single
 * preview frames, pictures, zoom and torch control. The framing rectangle is the centred square
 * in which codes are looked for.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Camera life-cycle events, on the main thread.
     */
    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);
    }

    private final SurfaceView surfaceView;
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    /**
     * -1 until a camera is picked; it keeps its value across reopenings.
     */
    private int cameraId = -1;
    /**
     * Degrees the preview is turned for display; mapFramingRect and each SourceData reuse it.
     */
    private int displayRotation;
    private boolean surfaceReady;
    private boolean resumed;
    private Rect framingRect;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Centred square of 65% of the shorter side, in view coordinates; null before layout.
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080x1920 view gives side 702, left 189 and top 609, so the rect is (189,
        // 609, 891, 1311).
        int side = (int) (Math.min(w, h) * 0.65f);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
        for (StateListener l : stateListeners) {
            l.previewSized();
        }
    }

    public void resume() {
        resumed = true;
        openCamera();
    }

    public void pause() {
        resumed = false;
        closeCamera();
    }

    public boolean isPreviewActive() {
        return camera != null;
    }

    private void openCamera() {
        // Both resume() and surfaceCreated call this, so whichever comes second actually opens; an
        // already open camera is never opened again.
        if (camera != null || !resumed || !surfaceReady) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // With no back camera the first camera is used instead.
            if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
                cameraId = 0;
            }
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            int degrees = 0;
            // When the context is not an Activity the display is taken as unrotated.
            if (getContext() instanceof Activity) {
                switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90: degrees = 90; break;
                    case Surface.ROTATION_180: degrees = 180; break;
                    case Surface.ROTATION_270: degrees = 270; break;
                    default: break;
                }
            }
            // Example: sensor orientation 90 with the display at ROTATION_0 gives 90; at
            // ROTATION_270 it gives (90 - 270 + 360) % 360 = 180. Adding 360 keeps the value
            // non-negative.
            displayRotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(displayRotation);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            // SourceData reads the first width x height bytes as luminance, which holds for NV21.
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is preferred and auto focus is the fallback; otherwise the camera's
            // default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            for (StateListener l : stateListeners) {
                l.previewStarted();
            }
        } catch (Exception e) {
            // If the camera had been opened, closeCamera also fires previewStopped before the
            // error, and the camera is null again, so isPreviewActive reports false.
            closeCamera();
            for (StateListener l : stateListeners) {
                l.cameraError(e);
            }
        }
    }

    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Only the longer side is compared, not the aspect ratio, and ties keep the earlier size.
        // Example: target 1920 among 1280x720, 1920x1080 and 2560x1440 picks 1920x1080. If the
        // view has no size yet, the target is 0 and the size with the shortest long side wins.
        int target = Math.max(getWidth(), getHeight());
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(Math.max(s.width, s.height) - target) < Math.abs(Math.max(best.width, best.height) - target)) {
                best = s;
            }
        }
        return best;
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // Frame callbacks are cleared before the preview stops, and a failing stopPreview
                // still lets release run.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ignored) {
                // already stopped
            }
            camera.release();
            camera = null;
            // Listeners hear previewStopped only when a camera was actually open.
            for (StateListener l : stateListeners) {
                l.previewStopped();
            }
        }
    }

    /**
     * Delivers the next preview frame once. The crop is the framing rect mapped onto the frame.
     */
    public void requestPreview(final PreviewCallback callback) {
        // With no open camera the callback is never called, so a caller waiting for a frame hears
        // nothing.
        if (camera == null) {
            return;
        }
        try {
            // A one-shot callback delivers a single frame, and the caller must request again for
            // the next one. Errors while building the frame go to onPreviewError rather than out
            // of the camera callback.
            camera.setOneShotPreviewCallback((data, cam) -> {
                try {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    SourceData sourceData = new SourceData(data, size.width, size.height, displayRotation);
                    sourceData.setCropRect(mapFramingRect(size));
                    callback.onPreview(sourceData);
                } catch (Exception e) {
                    callback.onPreviewError(e);
                }
            });
        } catch (Exception e) {
            callback.onPreviewError(e);
        }
    }

    private Rect mapFramingRect(Camera.Size size) {
        // Null means no crop, and SourceData then decodes the whole frame.
        if (framingRect == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // At 90 or 270 degrees the upright frame has width and height swapped. Example: a 720x1280
        // view with rect (126, 406, 594, 874) and a 1920x1080 preview at 90 degrees gives an
        // upright 1080x1920 frame, a scale of 1.5 each way and the crop (189, 609, 891, 1311).
        boolean swap = displayRotation == 90 || displayRotation == 270;
        int frameWidth = swap ? size.height : size.width;
        int frameHeight = swap ? size.width : size.height;
        float sx = (float) frameWidth / getWidth();
        float sy = (float) frameHeight / getHeight();
        return new Rect((int) (framingRect.left * sx), (int) (framingRect.top * sy),
                (int) (framingRect.right * sx), (int) (framingRect.bottom * sy));
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            // Only the JPEG callback is given, so shutter and raw data are skipped. A failure to
            // start the capture goes to the cameraError listeners, not to the callback.
            camera.takePicture(null, null, (data, cam) -> {
                callback.onPictureTaken(data, cam);
                // The preview stops after a picture; restart it for further use.
                try {
                    cam.startPreview();
                } catch (Exception ignored) {
                    // camera was closed meanwhile
                }
            });
        } catch (Exception e) {
            for (StateListener l : stateListeners) {
                l.cameraError(e);
            }
        }
    }

    public boolean isZoomSupported() {
        try {
            return camera != null && camera.getParameters().isZoomSupported();
        } catch (Exception e) {
            return false;
        }
    }

    public int getMaxZoom() {
        try {
            return camera != null ? camera.getParameters().getMaxZoom() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setZoom(int zoom) {
        if (!isZoomSupported()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Clamped to 0..max; example: with a maximum of 30, a request of 45 sets 30 and a request
        // of -5 sets 0.
        parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
        camera.setParameters(parameters);
    }

    /**
     * Returns false when the camera has no torch.
     */
    public boolean setTorch(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Turning the torch off also fails when FLASH_MODE_OFF is not listed; nothing is changed
        // then.
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * Always posts, even from the main thread, so the runnable runs later and never inline.
     */
    void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    /**
     * Size changes are ignored; the preview size is picked once, when the camera opens.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes a later resume() wait for surfaceCreated before the camera
        // reopens.
        surfaceReady = false;
        closeCamera();
    }
}
