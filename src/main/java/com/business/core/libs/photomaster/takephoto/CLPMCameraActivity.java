/*
 * Runs a multi-step photo capture screen on the legacy android.hardware.Camera API, drawing the
 * preview into a TextureView. init binds the views, reads the intent extras and wires the
 * listeners; when the texture surface becomes available the camera is opened, sized and
 * transformed, the current take's description and mask are shown, and the preview starts. A
 * shutter tap calls takePicture, and pictureCallback crops, rotates and writes a JPEG on a pool
 * thread before switching the screen to the retake/accept views. Accepting appends the path and
 * either advances currentTakes or finishes with all paths. The shared state is currentTakes,
 * image, cropRect and the content size recorded from the surface.
 */
package com.business.core.libs.photomaster.takephoto;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.business.core.libs.module.base.ui.dialog.PermissionsDescriptionDialog;
import com.business.core.libs.photomaster.CLPMCameraOptions;
import com.business.core.libs.photomaster.CLPMCompressOptions;
import com.business.core.libs.photomaster.CLPMConstants;
import com.business.core.libs.photomaster.CLPMException;
import com.business.core.libs.photomaster.compress.CLPMCompressUtil;
import com.business.core.libs.photomaster.ui.CLPMBaseActivity;
import com.business.core.libs.photomaster.util.CLPMCheckerUtil;
import com.business.core.libs.photomaster.util.CLPMStorageUtil;
import com.business.core.libs.photomaster.widget.CLPMHintBar;
import com.business.core.libs.photomaster.widget.CLPMLoadingDialog;
import com.velvotec.club.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Captures getNumber() photos in order, each with an optional description and mask. Results are
 * RESULT_CODE_SUCCESS with "photoData" paths, RESULT_CODE_FAILED with an "exception"
 * CLPMException, or RESULT_CODE_ALBUM when the album is chosen.
 */
public class CLPMCameraActivity extends CLPMBaseActivity implements TextureView.SurfaceTextureListener {

    /**
     * Intent extra key written by both enterActivity overloads and read back in initData.
     */
    private static final String KEY_SHOW_ALBUM = "showAlbum";
    /**
     * Request code used both for the storage permission request and for launching the app settings
     * screen from showNeverShowDialog.
     */
    private static final int REQUEST_CODE_STORAGE = 8854;

    private RelativeLayout contentRelativeLayout;
    private FrameLayout cameraPreviewContainer;
    private TextureView cameraPreview;
    private View splashView;
    private ImageView shownImageView;
    private ImageView takePhotoImageView;
    private RelativeLayout bottomButtonsRelativeLayout;
    private ImageView maskImageView;
    private TextView bottomDescriptionTextView;
    private TextView albumTextView;
    private Button retakeButton;
    private Button completeButton;
    private LinearLayout shownLinearLayout;
    private CLPMHintBar hintBar;

    /**
     * Cancels the focus run once it finishes, so the continuous focus mode chosen in setAutoFocus
     * takes over again.
     */
    private Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Opened in onSurfaceTextureAvailable and released and nulled in onSurfaceTextureDestroyed, so
     * it is null whenever no surface exists.
     */
    private Camera camera;
    private int cameraId;
    private Camera.PictureCallback pictureCallback;

    private CLPMLoadingDialog loadingDialog;

    private CLPMCameraOptions cameraOptions;
    private CLPMCompressOptions compressOptions;
    private boolean hasMasks;
    private boolean hasDescription;
    private boolean showAlbum;
    private boolean hasHintBar;
    /**
     * True while a captured photo is on screen, so that reopening the surface does not replace the
     * result views with the capture views.
     */
    private boolean isShownResult = false;

    /**
     * One-based index of the take in progress, which runs from 1 up to cameraOptions.getNumber();
     * descriptions and masks are read at index currentTakes - 1.
     */
    private int currentTakes;
    /**
     * Area of the mask inside the preview, in view pixels. It is the full content area when the
     * current take has no mask.
     */
    private Rect cropRect;

    /**
     * TextureView size recorded in onSurfaceTextureAvailable; the crop math and the mask layout
     * both measure against it.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Paths of the accepted takes in order; it becomes the "photoData" result.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Path of the take that is shown and waiting for retake or accept; null once it is accepted or
     * when saving failed.
     */
    private String image;
    private Animator splashAnim;
    /**
     * Reused preview transform, reset on every call to initFromCameraParameters.
     */
    private Matrix matrix = new Matrix();

    /**
     * Leaves compressOptions null, so each photo is decoded at full size and written at JPEG
     * quality 100.
     */
    public static void enterActivity(Activity host, CLPMCameraOptions cameraOptions,
                                     boolean showAlbum, int requestCode) {
        Intent intent = new Intent(host, CLPMCameraActivity.class);
        intent.putExtra("cameraOptions", cameraOptions);
        intent.putExtra(KEY_SHOW_ALBUM, showAlbum);
        host.startActivityForResult(intent, requestCode);
    }

    /**
     * With compress options and no masks, each photo is decoded through
     * CLPMCompressUtil.getInSampledBitmap and written at JPEG quality 60.
     */
    public static void enterActivity(Activity host, CLPMCameraOptions cameraOptions,
                                     CLPMCompressOptions options, boolean showAlbum, int requestCode) {
        Intent intent = new Intent(host, CLPMCameraActivity.class);
        intent.putExtra("cameraOptions", cameraOptions);
        intent.putExtra("compressOptions", options);
        intent.putExtra(KEY_SHOW_ALBUM, showAlbum);
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init() {
        // Without camera hardware the activity finishes at once with RESULT_CODE_FAILED and
        // EXCEPTION_TYPE_CAMERA.
        if (!CLPMCheckerUtil.checkCameraHardware(this)) {
            Intent intent = new Intent();
            intent.putExtra("exception", new CLPMException(
                    CLPMException.EXCEPTION_TYPE_CAMERA, "no camera!"));
            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // The order matters: setupViews touches the bound views and reads cameraOptions, so
        // initViews and initData have to run before it.
        initViews();

        initData();

        setupViews();
    }

    private void initData() {
        // setupViews dereferences this without a null check, so callers must always pass camera
        // options.
        cameraOptions = getIntent().getParcelableExtra("cameraOptions");
        compressOptions = getIntent().getParcelableExtra("compressOptions");
        showAlbum = getIntent().getBooleanExtra(KEY_SHOW_ALBUM, false);
        currentTakes = 1;
        // Only the back camera is used; setCameraDisplayOrientation and Camera.open both read this
        // id.
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        autoFocusCallback = (success, focusedCamera) -> focusedCamera.cancelAutoFocus();
        // Runs on the thread that opened the camera. The file path is made there, and all
        // decoding, cropping and file writing move to AsyncTask.THREAD_POOL_EXECUTOR so the UI
        // thread is not blocked.
        pictureCallback = (data, callbackCamera) -> {
            final String imagePath = getImagePath();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Bitmap bitmap = null;
                ByteArrayOutputStream outputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // With masks, or without compress options, the full-resolution decode is used,
                    // so the mask rectangle is scaled against the real picture size.
                    if (compressOptions == null || hasMasks) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    } else {
                        bitmap = CLPMCompressUtil.getInSampledBitmap(data);
                    }
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();
                    float scanWidth = contentWidth;
                    float scanHeight = contentHeight;
                    float x = 0;
                    float y = 0;
                    float cropWidth;
                    float cropHeight;
                    // the captured picture is rotated by 90 degrees against the preview
                    if (scanWidth / height >= scanHeight / width) {
                        cropWidth = scanHeight / scanWidth * height;
                        cropHeight = height;
                        x = (width - cropWidth) / 2;
                    } else {
                        cropWidth = width;
                        cropHeight = scanWidth / scanHeight * width;
                        y = (height - cropHeight) / 2;
                    }
                    Bitmap showBitmap;
                    // cropRect is in portrait view space and the bitmap is landscape, so the
                    // view's vertical axis maps to bitmap x and the view's right edge maps to
                    // bitmap y. Each length is scaled by the crop size over the view size, and the
                    // centring offsets x and y are added.
                    if (hasMasks) {
                        showBitmap = Bitmap.createBitmap(bitmap, (int) (cropRect.top / scanHeight * cropWidth + x),
                                (int) ((contentWidth - cropRect.right) / scanWidth * cropHeight + y),
                                (int) (cropRect.height() / scanHeight * cropWidth),
                                (int) (cropRect.width() / scanWidth * cropHeight));
                    } else {
                        showBitmap = Bitmap.createBitmap(bitmap, Math.round(x), Math.round(y), Math.round(width - x * 2),
                                Math.round(height - y * 2));
                    }
                    // The crop turns upright here, so the saved JPEG has the orientation of the
                    // preview.
                    showBitmap = rotateBitmapByDegree(showBitmap, 90);
                    outputStream = new ByteArrayOutputStream();
                    showBitmap.compress(Bitmap.CompressFormat.JPEG,
                            compressOptions == null ? 100 : 60,
                            outputStream);
                    fileOutputStream = new FileOutputStream(imagePath);
                    fileOutputStream.write(outputStream.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    outputStream.close();
                    bitmap.recycle();
                    final Bitmap bmp = showBitmap;
                    // The bitmap and the path are handed to the UI thread only after the file is
                    // written, so image never points at a partly written file.
                    takePhotoImageView.post(() -> {
                        image = imagePath;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityDead()) {
                                    // 防止用户干扰空指针
                                    return;
                                }
                                loadingDialog.dismiss();
                                shownImageView.setImageBitmap(bmp);
                                cameraPreview.setEnabled(false);
                                try {
                                    callbackCamera.stopPreview();
                                } catch (Exception e) {
                                }
                                showTakeResultViews();
                            }
                        });
                    });
                } catch (Exception e) {
                    // On any failure image is left null and the result views are not shown. The
                    // dialog is dismissed and the preview is restarted so another take can be made.
                    image = null;
                    runOnUiThread(() -> {
                        if (isActivityDead()) {
                            return;
                        }
                        loadingDialog.dismiss();
                        cameraPreview.setEnabled(true);
                        try {
                            callbackCamera.startPreview();
                        } catch (Exception ignored) {
                        }
                    });
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e2) {
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            });
        };
    }

    private void setupViews() {
        takePhotoImageView.setOnClickListener(v -> {
            // Guards against capturing past the requested count.
            if (currentTakes <= cameraOptions.getNumber()) {
                // The dialog stays up until pictureCallback's UI step dismisses it, on either
                // success or failure.
                loadingDialog.show("正在处理照片");
                cameraPreview.setEnabled(false);
                try {
                    camera.takePicture(null, null, pictureCallback);
                    // Flashes splashView from opaque to clear as shutter feedback.
                    startSplash();
                } catch (Exception e) {
                }
            }
        });
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the rejected file before the preview restarts, so discarded takes do not
                // pile up on disk.
                if (!TextUtils.isEmpty(image)) {
                    File f = new File(image);
                    if (f.exists() && f.isFile()) {
                        f.delete();
                    }
                }
                cameraPreview.setEnabled(true);
                try {
                    camera.startPreview();
                    showTakePhotoViews();
                } catch (Exception e) {
                }
            }
        });
        completeButton.setOnClickListener(v -> {
            // The accepted path is appended and image is cleared. When the last take is reached,
            // the activity finishes with RESULT_CODE_SUCCESS and "photoData". Otherwise it
            // advances, and showTakePhotoViews loads that take's description and mask.
            images.add(image);
            image = null;
            if (currentTakes == cameraOptions.getNumber()) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("photoData", images);
                setResult(CLPMConstants.RESULT_CODE_SUCCESS, intent);
                finish();
            } else {
                currentTakes++;
                cameraPreview.setEnabled(true);
                camera.startPreview();
                showTakePhotoViews();
            }
        });
        albumTextView.setOnClickListener(v -> checkStoragePermission());
        cameraPreview.setSurfaceTextureListener(this);
        // Tap-to-focus; the callback in initData cancels the focus pass once it completes.
        cameraPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (camera != null) {
                        camera.autoFocus(autoFocusCallback);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Descriptions count as present only when the array has at least one entry; the same test
        // is used for masks below.
        hasDescription = cameraOptions.getDescriptions() != null && cameraOptions.getDescriptions().length > 0;
        if (!TextUtils.isEmpty(cameraOptions.getHint())) {
            hasHintBar = true;
            hintBar.setVisibility(View.VISIBLE);
            hintBar.setMessage(cameraOptions.getHint());
            hintBar.setLevel(cameraOptions.getHintLevel());
        } else {
            hasHintBar = false;
            hintBar.setVisibility(View.GONE);
        }
        setAlbumVisibility();
        // May later be set to false in showTakePhotoViews once a take has no mask of its own, and
        // it stays false for the later takes.
        hasMasks = cameraOptions.getMasks() != null && cameraOptions.getMasks().length > 0;
    }

    private void checkStoragePermission() {
        // Only when both read and write storage are granted does it return RESULT_CODE_ALBUM,
        // leaving the caller to open the album.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            setResult(CLPMConstants.RESULT_CODE_ALBUM);
            finish();
        } else {
            String[] permissions = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // A description dialog is shown first, and the system request starts only from its
            // listener; the outcome arrives in onRequestPermissionsResult.
            PermissionsDescriptionDialog.showDialog(permissions, null,
                    getSupportFragmentManager())
                    .setListener(() -> ActivityCompat.requestPermissions(this, permissions,
                            REQUEST_CODE_STORAGE));
        }
    }

    private void setAlbumVisibility() {
        albumTextView.setVisibility(showAlbum ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the back-camera formula (sensor orientation minus display rotation) so the preview
     * appears upright.
     */
    private void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        // Adding 360 keeps the value from going negative. A sensor at 90 with the display at 0
        // gives 90; with the display at 270 it gives (90 - 270 + 360) % 360 = 180.
        int result = (info.orientation - degrees + 360) % 360;
        try {
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
        }
    }

    /**
     * Called with the TextureView size, both when the surface appears and when its size changes.
     * It picks the picture size, then a preview size from the picture's aspect ratio, and applies
     * a center-crop transform.
     */
    private void initFromCameraParameters(int width, int height) {
        Camera.Parameters params = camera.getParameters();
        // The content height and width are passed in that order, because camera sizes are
        // landscape while the view is portrait.
        Camera.Size pictureSize = CameraHelper.findBestPictureSizeValue(params, contentHeight, contentWidth);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(this,
                params.getSupportedPreviewSizes(),
                (double) pictureSize.width / pictureSize.height);
        // The preview size is set only when it differs from the current one.
        if (!params.getPreviewSize().equals(previewSize)) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
        // The TextureView stretches the landscape buffer over the view, so the first scale and
        // translate undo that stretch and centre the frame at its native size, with
        // previewSize.height across the view width.
        matrix.reset();
        matrix.setScale((float) previewSize.height / width, (float) previewSize.width / height);
        matrix.postTranslate((width - previewSize.height) / 2.0F, (height - previewSize.width) / 2.0F);
        float scaleX = (float) width / previewSize.height;
        float scaleY = (float) height / previewSize.width;
        // The larger factor is applied uniformly about the centre, so the preview fills the view
        // and the overflow is cut off. View 1080x2160 with preview 1920x1080: scaleX = 1 and
        // scaleY = 1.125, so 1.125 is used and the sides are cropped.
        if (scaleX >= scaleY) {
            matrix.postScale(scaleX, scaleX, width / 2.0F, height / 2.0F);
        } else {
            matrix.postScale(scaleY, scaleY, width / 2.0F, height / 2.0F);
        }
        cameraPreview.setTransform(matrix);
        setAutoFocus(params);
        camera.setParameters(params);
    }

    /**
     * Prefers continuous-picture focus, then continuous-video; if neither is supported the focus
     * mode is left unchanged.
     */
    private void setAutoFocus(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    private void startSplash() {
        // The animator is built once and restarted on every shot.
        if (splashAnim == null) {
            splashAnim = ObjectAnimator.ofFloat(splashView, "alpha", 1, 0);
            splashAnim.setDuration(100);
            splashAnim.setInterpolator(new AccelerateInterpolator());
        }
        splashAnim.start();
    }

    /**
     * When the rotated copy cannot be allocated, the input is returned unrotated. The input is
     * recycled only when a new bitmap replaced it, so the caller must not use bm after this call.
     */
    private Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap returnBm = null;

        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    private void initViews() {
        cameraPreviewContainer = (FrameLayout) findViewById(R.id.clpm_camera_surface_container);
        cameraPreview = (TextureView) findViewById(R.id.clpm_camera_sv);
        splashView = findViewById(R.id.clpm_splash_view);
        maskImageView = (ImageView) findViewById(R.id.clpm_mask_iv);
        bottomDescriptionTextView = (TextView) findViewById(R.id.clpm_bottom_desc_tv);
        shownImageView = (ImageView) findViewById(R.id.clpm_show_iv);
        takePhotoImageView = (ImageView) findViewById(R.id.clpm_take_btn_tv);
        bottomButtonsRelativeLayout = (RelativeLayout) findViewById(R.id.clpm_bottom_buttons_rl);
        albumTextView = (TextView) findViewById(R.id.clpm_album_tv);
        retakeButton = (Button) findViewById(R.id.clpm_retake_btn);
        completeButton = (Button) findViewById(R.id.clpm_complete_btn);
        hintBar = (CLPMHintBar) findViewById(R.id.clpm_hint_bar);
        contentRelativeLayout = (RelativeLayout) findViewById(R.id.clpm_camera_content_rl);
        shownLinearLayout = (LinearLayout) findViewById(R.id.clpm_show_ll);

        loadingDialog = new CLPMLoadingDialog(this);
    }

    /**
     * Hides the capture controls, the mask, the description and the hint, and shows the
     * retake/accept row with the captured image.
     */
    private void showTakeResultViews() {
        isShownResult = true;
        takePhotoImageView.setVisibility(View.GONE);
        bottomButtonsRelativeLayout.setVisibility(View.VISIBLE);
        shownLinearLayout.setVisibility(View.VISIBLE);
        albumTextView.setVisibility(View.GONE);
        if (hasMasks) {
            maskImageView.setVisibility(View.GONE);
        }
        if (hasDescription) {
            bottomDescriptionTextView.setVisibility(View.GONE);
        }
        if (hasHintBar) {
            hintBar.setVisibility(View.GONE);
        }
        // The accept button reads as complete on the final take and as next photo otherwise, which
        // matches the branch in the complete button's listener.
        if (currentTakes == cameraOptions.getNumber()) {
            completeButton.setText(getString(R.string.clpm_complete));
        } else {
            completeButton.setText(getString(R.string.clpm_next_photo));
        }
    }

    /**
     * Restores the capture state for currentTakes. It loads that take's description and mask and
     * rebuilds cropRect, which pictureCallback then reads.
     */
    private void showTakePhotoViews() {
        isShownResult = false;
        // A descriptions array shorter than the number of takes just hides the text for the later
        // takes.
        if (hasDescription && cameraOptions.getDescriptions().length >= currentTakes) {
            bottomDescriptionTextView.setText(Html.fromHtml(cameraOptions.getDescriptions()[currentTakes - 1]));
            bottomDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            bottomDescriptionTextView.setVisibility(View.GONE);
        }
        if (hasMasks && cameraOptions.getMasks().length >= currentTakes) {
            maskImageView.setImageResource(cameraOptions.getMasks()[currentTakes - 1]);
            maskImageView.setVisibility(View.VISIBLE);
            // The mask's intrinsic size sets the aspect ratio used to fit it inside the content
            // area.
            Drawable d = getResources().getDrawable(cameraOptions.getMasks()[currentTakes - 1]);
            int bmpHeight = d.getIntrinsicHeight();
            int bmpWidth = d.getIntrinsicWidth();
            int scaleWidth;
            int scaleHeight;
            // Fits the mask by its longer side. Content 1080x1920 with a 600x800 mask: scaleHeight
            // = 1920 and scaleWidth = 1440, so left = -180 and right = 1260, which are then
            // clamped to 0 and 1080.
            if (bmpHeight > bmpWidth) {
                scaleHeight = contentHeight;
                scaleWidth = (int) ((float) (scaleHeight * bmpWidth) / bmpHeight);
            } else {
                scaleWidth = contentWidth;
                scaleHeight = (int) ((float) (scaleWidth * bmpHeight) / bmpWidth);
            }
            cropRect = new Rect();
            int left = contentWidth / 2 - scaleWidth / 2;
            int top = contentHeight / 2 - scaleHeight / 2;
            int right = contentWidth / 2 + scaleWidth / 2;
            int bottom = contentHeight / 2 + scaleHeight / 2;
            // Clamping keeps cropRect inside the view, which the crop in pictureCallback relies
            // on.
            cropRect.set(left < 0 ? 0 : left, top < 0 ? 0 : top,
                    right > contentWidth ? contentWidth : right,
                    bottom > contentHeight ? contentHeight : bottom);
            // Builds a full-screen overlay: the background colour, with the mask drawn into
            // cropRect.
            Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // SRC mode replaces the background pixels under the mask with the mask's own pixels,
            // alpha included, so transparent parts of the mask show the preview through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawColor(getResources().getColor(R.color.clpm_camera_backgroud));
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),
                    cameraOptions.getMasks()[currentTakes - 1]),
                    new Rect(0, 0, bmpWidth, bmpHeight), cropRect, paint);
            maskImageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        } else {
            // Without a mask for this take, masks are switched off and cropRect covers the whole
            // view, so pictureCallback uses the centred aspect crop.
            hasMasks = false;
            maskImageView.setVisibility(View.GONE);
            cropRect = new Rect();
            cropRect.set(0, 0, contentWidth, contentHeight);
        }
        takePhotoImageView.setVisibility(View.VISIBLE);
        bottomButtonsRelativeLayout.setVisibility(View.GONE);
        shownLinearLayout.setVisibility(View.INVISIBLE);
        setAlbumVisibility();
        if (hasHintBar) {
            hintBar.setVisibility(View.VISIBLE);
        } else {
            hintBar.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the parent directory if it is missing, so the FileOutputStream in pictureCallback
     * can open the path.
     */
    private String getImagePath() {
        File file = CLPMStorageUtil.getCameraFile(this);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tgpm_activity_take_papers;
    }

    /**
     * Detaching the TextureView destroys its surface, which runs onSurfaceTextureDestroyed and
     * releases the camera while the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cameraPreviewContainer.removeView(cameraPreview);
    }

    /**
     * Reattaching makes a new surface, which reopens the camera through onSurfaceTextureAvailable.
     * The parent check avoids adding the view twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (cameraPreview.getParent() == null) {
            cameraPreviewContainer.addView(cameraPreview);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty arrays
        if (requestCode == REQUEST_CODE_STORAGE && grantResults.length >= 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                setResult(CLPMConstants.RESULT_CODE_ALBUM);
                finish();
            } else {
                // While the system will still show a rationale, a retry dialog is offered;
                // otherwise the user is sent toward the app settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showDeniedDialog(permissions[0]);
                } else {
                    showNeverShowDialog(permissions[0]);
                }
            }
        }
    }

    /**
     * Cancel finishes with EXCEPTION_TYPE_PERMISSION. Confirm runs checkStoragePermission again,
     * which shows the description dialog and asks once more.
     */
    private void showDeniedDialog(final String permission) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(String.format("%s%s", "请允许获取",
                "存储权限"));
        alertDialogBuilder.setMessage(String.format("%s%s,%s", "我们需要获取",
                "存储权限", "否则您将无法正常使用。"));
        alertDialogBuilder.setNegativeButton("取消", (dialog, which) -> {
            Intent intent = new Intent();
            intent.putExtra("exception", new CLPMException(
                    CLPMException.EXCEPTION_TYPE_PERMISSION, "permission " + permission + " is denied!"));
            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
            finish();
        });
        alertDialogBuilder.setPositiveButton("确认", (dialog, which) -> {
            checkStoragePermission();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cancel finishes with a permission failure. The other button opens this app's details page in
     * system settings.
     */
    private void showNeverShowDialog(String permission) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(String.format("%s%s", "请允许获取",
                "存储权限"));
        alertDialogBuilder.setMessage(String.format("由于%s无法获取%s，不能正常运行，请开启权限后再使用。\n设置路径：系统设置->%s->权限",
                getAppName(), "存储权限", getAppName()));
        alertDialogBuilder.setNegativeButton("拒绝", (dialog, which) -> {
            Intent intent = new Intent();
            intent.putExtra("exception", new CLPMException(
                    CLPMException.EXCEPTION_TYPE_PERMISSION, "permission " + permission + " is denied!"));
            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
            finish();
        });
        alertDialogBuilder.setPositiveButton("去设置", (dialog, which) -> {
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(settingsIntent, REQUEST_CODE_STORAGE);
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Prefers the label resource and falls back to the package manager's label; returns null if
     * the lookup throws.
     */
    private String getAppName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return labelRes != 0 ? getResources().getString(labelRes)
                    : packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the camera, records the view size, sets orientation, sizes and transform, refreshes
     * the capture views unless a result is on screen, and then binds the texture and starts the
     * preview. Any failure finishes with EXCEPTION_TYPE_CAMERA.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            camera = Camera.open(cameraId);
            // On a null camera the activity reports EXCEPTION_TYPE_CAMERA and finishes. The content
            // size is still recorded before returning.
            if (camera == null) {
                Intent intent = new Intent();
                intent.putExtra("exception", new CLPMException(
                        CLPMException.EXCEPTION_TYPE_CAMERA, "cannot get camera!"));
                setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
                finish();
            }
            contentWidth = width;
            contentHeight = height;
            if (camera == null) {
                return;
            }
            try {
                setCameraDisplayOrientation();
                initFromCameraParameters(width, height);
                // After a stop and restart while a result is shown, the result views stay as they
                // were.
                if (!isShownResult) {
                    showTakePhotoViews();
                }
                // Turns the shutter back on after onSurfaceTextureDestroyed disabled it.
                if (!takePhotoImageView.isEnabled()) {
                    takePhotoImageView.setEnabled(true);
                }
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.putExtra("exception", new CLPMException(
                        CLPMException.EXCEPTION_TYPE_CAMERA, e));
                setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
                finish();
            }
            // The preview starts only after the parameters and transform are set.
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("exception", new CLPMException(
                    CLPMException.EXCEPTION_TYPE_CAMERA, "camera initialize failed!"));
            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
            finish();
        }
    }

    /**
     * Recomputes the sizes and transform for the new view size, without reopening the camera.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        initFromCameraParameters(width, height);
    }

    /**
     * Stops the preview and releases the camera so other apps can use it, and nulls the field so
     * later calls see that no camera is open.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
        // The shutter stays disabled until a new surface reopens the camera.
        takePhotoImageView.setEnabled(false);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
