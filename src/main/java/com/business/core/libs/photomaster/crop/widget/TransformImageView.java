package com.business.core.libs.photomaster.crop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import com.business.core.libs.photomaster.crop.callback.BitmapLoadCallback;
import com.business.core.libs.photomaster.crop.model.ExifInfo;

import java.io.InputStream;

/**
 * ImageView drawn through its own matrix, which subclasses move, scale and rotate. Loads the
 * image from a Uri off the main thread, down-sampled to fit the screen and turned upright by its
 * EXIF orientation.
 */
public class TransformImageView extends AppCompatImageView {

    /**
     * Reports loading and every change of rotation and scale.
     */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected Uri mImageOutputUri;
    protected boolean mBitmapLaidOut;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /**
     * Starts loading the image; the listener hears onLoadComplete or onLoadFailure. The output
     * Uri is where a later crop is saved.
     */
    public void setImageUri(@NonNull Uri imageUri, @Nullable Uri outputUri) throws Exception {
        mImageOutputUri = outputUri;
        final Context context = getContext().getApplicationContext();
        final int maxSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        loadBitmap(context, imageUri, maxSize, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath) {
                mBitmapLaidOut = false;
                mBitmap = bitmap;
                setImageBitmap(bitmap);
                if (getWidth() > 0 && getHeight() > 0) {
                    onImageLaidOut();
                }
            }

            @Override
            public void onFailure(Exception bitmapWorkerException) {
                if (mTransformImageListener != null) {
                    mTransformImageListener.onLoadFailure(bitmapWorkerException);
                }
            }
        }, outputUri);
    }

    private void loadBitmap(Context context, Uri uri, int maxSize, BitmapLoadCallback callback, Uri outputUri) {
        new Thread(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    throw new IllegalArgumentException("Cannot decode image: " + uri);
                }
                int sample = 1;
                while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Bitmap decoded;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
                if (decoded == null) {
                    throw new IllegalArgumentException("Cannot decode image: " + uri);
                }
                ExifInfo exifInfo;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    exifInfo = new ExifInfo(orientation, exifToDegrees(orientation), exifToTranslation(orientation));
                }
                Bitmap upright = decoded;
                if (exifInfo.getExifDegrees() != 0 || exifInfo.getExifTranslation() != 1) {
                    Matrix m = new Matrix();
                    m.postRotate(exifInfo.getExifDegrees());
                    m.postScale(exifInfo.getExifTranslation(), 1);
                    upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
                    if (upright != decoded) {
                        decoded.recycle();
                    }
                }
                final Bitmap result = upright;
                mMainHandler.post(() -> callback.onBitmapLoaded(result, exifInfo, uri.getPath(), outputUri == null ? null : outputUri.getPath()));
            } catch (Exception e) {
                mMainHandler.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    private static int exifToDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    private static int exifToTranslation(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return -1;
            default:
                return 1;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && (changed || !mBitmapLaidOut)) {
            onImageLaidOut();
        }
    }

    /**
     * Called once the image and the view size are both known. Subclasses place the image here.
     */
    protected void onImageLaidOut() {
        mBitmapLaidOut = true;
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        float a = mMatrixValues[Matrix.MSCALE_X];
        float b = mMatrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(a * a + b * b);
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) -(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    protected void setMatrix(Matrix matrix) {
        mCurrentImageMatrix.set(matrix);
        setImageMatrix(mCurrentImageMatrix);
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }
}
