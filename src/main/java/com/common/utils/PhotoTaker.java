package com.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture for the activity, from the camera or the gallery. The activity forwards its
 * onActivityResult here; a picked or taken picture ends up as a file in the cache folder and is
 * reported to the finish listener with its path and the source uri.
 */
public class PhotoTaker {

    private static final int REQUEST_CAPTURE = 0x7301;
    private static final int REQUEST_PICK = 0x7302;

    private final Activity mActivity;
    private OnFinishImgListener mOnFinishListener;
    private File mCaptureFile;
    private Uri mCaptureUri;

    public interface OnFinishImgListener {
        void onFinish(String tempImgPath, Uri tempUrl);
    }

    public PhotoTaker(Activity activity) {
        mActivity = activity;
    }

    public void setOnFinishListener(OnFinishImgListener listener) {
        mOnFinishListener = listener;
    }

    public OnFinishImgListener getOnFinishListener() {
        return mOnFinishListener;
    }

    /**
     * Opens the camera; the photo is written to a new file in the cache folder.
     */
    public void doImageCapture() {
        mCaptureFile = newTempFile();
        mCaptureUri = FileProvider.getUriForFile(mActivity,
                mActivity.getPackageName() + ".fileprovider", mCaptureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            mActivity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery to pick one image.
     */
    public void doPickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            mActivity.startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only this class's own request codes; a cancelled request reports nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            if (mCaptureFile != null && mCaptureFile.length() > 0 && mOnFinishListener != null) {
                mOnFinishListener.onFinish(mCaptureFile.getAbsolutePath(), mCaptureUri);
            }
        } else if (requestCode == REQUEST_PICK) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                return;
            }
            File file = copyToTempFile(uri);
            if (file != null && mOnFinishListener != null) {
                mOnFinishListener.onFinish(file.getAbsolutePath(), uri);
            }
        }
    }

    private File newTempFile() {
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private File copyToTempFile(Uri uri) {
        File file = newTempFile();
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
