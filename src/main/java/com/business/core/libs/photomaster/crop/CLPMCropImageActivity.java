/*
 * Crops a batch of image files one at a time and returns the cropped file paths to the calling
 * activity. init() reads the options, builds the views and load listener, then setNextCrop()
 * advances currentIndex, reconfigures the overlay and gesture view for that input and loads it
 * with a new output Uri. The load listener clears the loading state, and the confirm button crops
 * and saves the image, stores its path in result and calls setNextCrop() again until the last
 * input is done. Any load or crop failure goes through setResultError(), which ends the whole
 * batch.
 */
package com.business.core.libs.photomaster.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.core.libs.photomaster.CLPMConstants;
import com.business.core.libs.photomaster.CLPMCropOptions;
import com.business.core.libs.photomaster.CLPMException;
import com.business.core.libs.photomaster.crop.callback.BitmapCropCallback;
import com.business.core.libs.photomaster.crop.widget.CropView;
import com.business.core.libs.photomaster.crop.widget.GestureCropImageView;
import com.business.core.libs.photomaster.crop.widget.OverlayView;
import com.business.core.libs.photomaster.crop.widget.TransformImageView;
import com.business.core.libs.photomaster.ui.CLPMBaseActivity;
import com.business.core.libs.photomaster.util.CLPMStorageUtil;
import com.business.core.libs.photomaster.widget.CLPMLoadingDialog;
import com.velvotec.club.R;

import java.io.File;
import java.util.ArrayList;

public class CLPMCropImageActivity extends CLPMBaseActivity {

    /**
     * Full-size touch shield under the title bar; while it is clickable it consumes taps, so the
     * crop view beneath it cannot be touched during loading or saving.
     */
    private View blockingView;
    private CropView cropView;
    private TextView positiveTextView, negativeTextView;
    private CLPMCropOptions cropOptions;
    private GestureCropImageView gestureCropImageView;
    private OverlayView overlayView;
    /**
     * Paths of the cropped files in the order the inputs were cropped; returned under "photoData"
     * after the last input.
     */
    private ArrayList<String> result;
    /**
     * Index of the input being cropped; -1 until setNextCrop() loads the first one.
     */
    private int currentIndex;
    private CLPMLoadingDialog loadingDialog;
    /**
     * Set when a crop save starts and cleared by the load and crop callbacks; reset() does nothing
     * while it is set.
     */
    private boolean isWorking;
    private TransformImageView.TransformImageListener imageListener;


    /**
     * The caller gets result code RESULT_CODE_SUCCESS with the cropped file paths under
     * "photoData", or RESULT_CODE_FAILED with a CLPMException under "exception".
     */
    public static void enterActivity(Activity activity, CLPMCropOptions clpmCropOptions, int requestCode) {
        Intent intent = new Intent(activity, CLPMCropImageActivity.class);
        // The options travel as a Parcelable under "cropOptions", the same key init() reads them
        // back with.
        intent.putExtra("cropOptions", clpmCropOptions);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setupViews() {
        addBlockingView();
    }

    private void setupOverlayView() {
        // Reapplies the grid and frame settings from cropOptions; called for every input after the
        // crop view has been reset.
        overlayView = cropView.getOverlayView();
        overlayView.setShowCropGrid(cropOptions.isShowCropGrid());
        overlayView.setCropGridStrokeWidth(cropOptions.getCropGridStrokeWidth());
        overlayView.setCropGridRowCount(cropOptions.getCropGridRowCount());
        overlayView.setCropGridColumnCount(cropOptions.getCropGridColumnCount());
        overlayView.setCropGridColor(cropOptions.getCropGridColor());

        overlayView.setShowCropFrame(cropOptions.isShowCropFrame());
        overlayView.setCropFrameStrokeWidth(cropOptions.getCropFrameStrokeWidth());
        overlayView.setCropFrameColor(cropOptions.getCropFrameColor());
    }

    private void setupGestureCropImageView() {
        // The gesture flags only ever switch rotate and scale on here, each when its bit is set in
        // the getGestureType() mask; a mask holding only GESTURE_TYPE_SCALE leaves rotation
        // untouched.
        gestureCropImageView = cropView.getCropImageView();
        //旋转功能开启
        if ((cropOptions.getGestureType() & CLPMCropOptions.GESTURE_TYPE_ROTATE) == CLPMCropOptions.GESTURE_TYPE_ROTATE) {
            gestureCropImageView.setRotateEnabled(true);
        }

        //缩放开启
        if ((cropOptions.getGestureType() & CLPMCropOptions.GESTURE_TYPE_SCALE) == CLPMCropOptions.GESTURE_TYPE_SCALE) {
            gestureCropImageView.setScaleEnabled(true);
        }
        //最大缩放大小
        gestureCropImageView.setMaxScaleMultiplier(cropOptions.getMaxScaleMultiplier());
        //图片初始长宽比例
        if (cropOptions.getAspectRatioX() > 0 && cropOptions.getAspectRatioY() > 0) {
            gestureCropImageView.setTargetAspectRatio(cropOptions.getAspectRatioX() / cropOptions.getAspectRatioY());
        } else {
            // If either ratio part is zero or negative, 0 is passed instead of a ratio.
            gestureCropImageView.setTargetAspectRatio(0);
        }
        // Attaching the shared listener is what lets each load report completion or failure back
        // to this activity.
        gestureCropImageView.setTransformImageListener(imageListener);

    }

    private void initData() {
        result = new ArrayList<>();
        // Starts at -1 so the first setNextCrop() call moves to index 0.
        currentIndex = -1;
        imageListener = new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                loadingDialog.dismiss();
                // Fades the crop view in over 300 ms once the image is ready.
                cropView.animate().alpha(1f).setDuration(300).setInterpolator(new AccelerateInterpolator());
                // Releases the touch shield so the user can now work with the image.
                blockingView.setClickable(false);
                isWorking = false;
            }

            @Override
            public void onLoadFailure(Exception e) {
                isWorking = false;
                // A failed load ends the batch with RESULT_CODE_FAILED.
                setResultError(e);
                finish();
            }

            @Override
            public void onRotate(float currentAngle) {

            }

            @Override
            public void onScale(float currentScale) {

            }

        };
    }

    private void setNextCrop() {
        // Finishes once the index already points at the last input; with 3 inputs, after the crop
        // at index 2 the test 2 <= 2 returns the collected results.
        if (cropOptions.getInputs().size() - 1 <= currentIndex) {
            Intent intent = new Intent();
            intent.putExtra("photoData", result);
            setResult(CLPMConstants.RESULT_CODE_SUCCESS, intent);
            finish();
        } else {
            currentIndex += 1;
            // Each input starts from a reset crop view with the current options applied again.
            cropView.resetCropImageView();
            setupOverlayView();
            setupGestureCropImageView();
            // Inputs past the end of the crop box resource array get resource 0.
            if (cropOptions.getCropBoxResources().length > currentIndex) {
                gestureCropImageView.setCropBoxResource(cropOptions.getCropBoxResources()[currentIndex]);
            } else {
                gestureCropImageView.setCropBoxResource(0);
            }
            // The button reads as complete on the last input and as next photo on every earlier
            // one.
            if (currentIndex >= cropOptions.getInputs().size() - 1) {
                positiveTextView.setText(getString(R.string.clpm_complete));
            } else {
                positiveTextView.setText(getString(R.string.clpm_next_photo));
            }
            // A missing or empty title for this index falls back to a fixed default title.
            if (cropOptions.getTitles().length > currentIndex && !TextUtils.isEmpty(cropOptions.getTitles()[currentIndex])) {
                setTitle(cropOptions.getTitles()[currentIndex]);
            } else {
                setTitle("裁剪");
            }

            String inputPath = cropOptions.getInputs().get(currentIndex);
            Uri inputUri = Uri.fromFile(new File(inputPath));
            Uri outputUri = getOutputUri();
            try {
                // The dialog is shown before loading starts; onLoadComplete() or the failure path
                // dismisses it.
                loadingDialog.show();
                gestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        }
    }

    private Uri getOutputUri() {
        // Creates the parent directory when needed so the cropped image can be written to this
        // file.
        File file = CLPMStorageUtil.getCropFile(this);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    private void cropAndSaveImage() {
        // Shield and flag are raised before the crop starts so the user cannot trigger it again or
        // move the image meanwhile.
        blockingView.setClickable(true);
        isWorking = true;
        loadingDialog.show();
        gestureCropImageView.cropAndSaveImage(new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                isWorking = false;
                blockingView.setClickable(false);
                loadingDialog.dismiss();
                // The path is stored before setNextCrop() because that call may finish the
                // activity with the result list.
                handleResult(resultUri);
                setNextCrop();
            }

            @Override
            public void onCropFailure(Throwable t) {
                isWorking = false;
                // setResultError finishes the activity, so one failed crop ends the whole batch
                // with RESULT_CODE_FAILED.
                setResultError(t);
            }
        });
    }

    private void handleResult(Uri resultUri) {
        result.add(resultUri.getPath());
    }

    @Override
    public void onClick(View v) {
        // The confirm button crops the current image; the other button resets the image view.
        if (v == positiveTextView) {
            cropAndSaveImage();
        } else if (v == negativeTextView) {
            reset();
        }
    }

    private void reset() {
        // Ignored while a crop is being saved.
        if (isWorking) {
            return;
        }
        if (null != gestureCropImageView) {
            gestureCropImageView.reset();
        }
    }

    private void initViews() {
        cropView = findViewById(R.id.clpm_crop_view);
        positiveTextView = findViewById(R.id.clpm_crop_positive_tv);
        negativeTextView = findViewById(R.id.clpm_crop_negative_tv);
        loadingDialog = new CLPMLoadingDialog(this);
        positiveTextView.setOnClickListener(this);
        negativeTextView.setOnClickListener(this);
    }

    private void addBlockingView() {
        if (blockingView == null) {
            blockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed below the title bar, so only the crop area is blocked.
            lp.addRule(RelativeLayout.BELOW, R.id.tg_pm_title_bar);
            blockingView.setLayoutParams(lp);
            blockingView.setClickable(true);
        }
        RelativeLayout relativeLayout = findViewById(R.id.clpm_crop_root);
        // Added after the layout's own children, so it is drawn above them and receives touches
        // first.
        relativeLayout.addView(blockingView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gestureCropImageView != null) {
            // Stops running image animations once the activity is no longer visible.
            gestureCropImageView.cancelAllAnimations();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tgpm_activity_crop_image;
    }

    @Override
    protected void init() {
        cropOptions = getIntent().getParcelableExtra("cropOptions");
        // A missing options extra or an empty input list ends the activity at once with
        // EXCEPTION_TYPE_ARGUMENT.
        if (cropOptions == null || cropOptions.getInputs().isEmpty()) {
            setResultError(new CLPMException(CLPMException.EXCEPTION_TYPE_ARGUMENT, "no inputs"));
            finish();
        } else {
            // Order matters: the views, the loading dialog and the listener must all exist before
            // setNextCrop() loads the first image.
            initViews();
            initData();
            setupViews();
            setNextCrop();
        }
    }

    /**
     * Other throwables are wrapped with EXCEPTION_TYPE_OTHER, so "exception" always holds a
     * CLPMException.
     */
    private void setResultError(Throwable throwable) {
        // the dialog does not exist yet when init() fails before initViews()
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent data = new Intent();
        if (throwable instanceof CLPMException) {
            data.putExtra("exception", throwable);
        } else {
            data.putExtra("exception", new CLPMException(CLPMException.EXCEPTION_TYPE_OTHER, throwable));
        }
        setResult(CLPMConstants.RESULT_CODE_FAILED, data);
        finish();
    }
}
