package com.common.bis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.bis.model.RecordFile;
import com.common.bis.model.RecordVideo;
import com.common.bis.utils.DipUtils;

import java.io.File;

/**
 * The attached video of a new post: its first frame as a thumbnail plus a delete button
 * (item_del). It also tracks preparing a picked video for sending (transVideo). No video
 * encoder is available, so a picked video is sent in its original format: the preparation checks
 * the file and then hands its own path back as the trans path.
 */
public class RecordVideoItemView extends FrameLayout {

    /**
     * Why preparing the video failed; code is one of the SendException codes.
     */
    public static class ErrorInfo {
        public final int code;
        public final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public ImageView item_del;
    private ImageView mThumb;

    private String mTransPath;
    private boolean mTransing;
    private boolean mTransSuccess;
    private ErrorInfo mErrorInfo;
    /**
     * Bumped by closeTrans() and every new file, so a late result of an older job is dropped.
     */
    private int mJobId;

    public RecordVideoItemView(Context context) {
        this(context, null);
    }

    public RecordVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumb.setBackgroundColor(Color.BLACK);
        addView(mThumb, new LayoutParams(DipUtils.dpToPx(100), DipUtils.dpToPx(100)));

        item_del = new ImageView(context);
        item_del.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int pad = DipUtils.dpToPx(4);
        item_del.setPadding(pad, pad, pad, pad);
        addView(item_del, new LayoutParams(DipUtils.dpToPx(28), DipUtils.dpToPx(28), Gravity.TOP | Gravity.START));
        setVisibility(GONE);
    }

    /**
     * Shows the first frame of a recorded file.
     */
    public void setFile(RecordFile file) {
        mJobId++;
        showThumb(file == null ? null : file.getFileName());
    }

    /**
     * Starts preparing a picked video. Until it ends isTransing() is true; afterwards either
     * isTransSuccess() with getTransPath(), or getErrorInfo() is set.
     */
    public void transVideo(RecordVideo video) {
        final int job = ++mJobId;
        final String path = video == null ? null : video.getPath();
        mTransing = true;
        mTransSuccess = false;
        mErrorInfo = null;
        mTransPath = null;
        showThumb(path);
        new Thread(() -> {
            final boolean ok = !TextUtils.isEmpty(path) && new File(path).isFile() && new File(path).length() > 0;
            post(() -> {
                if (job != mJobId) {
                    return;
                }
                mTransing = false;
                if (ok) {
                    mTransPath = path;
                    mTransSuccess = true;
                } else {
                    mErrorInfo = new ErrorInfo(SendException.TRANS_ERROR_UNKNOWN, "视频文件不存在或已损坏");
                }
            });
        }).start();
    }

    /**
     * Registers an already prepared file as the result.
     */
    public void setTransPath(String path) {
        mTransPath = path;
        mTransing = false;
        mErrorInfo = null;
        mTransSuccess = !TextUtils.isEmpty(path);
    }

    /**
     * Stops tracking the current preparation and forgets its result.
     */
    public void closeTrans() {
        mJobId++;
        mTransing = false;
        mTransSuccess = false;
        mErrorInfo = null;
        mTransPath = null;
    }

    public boolean isTransing() {
        return mTransing;
    }

    public boolean isTransSuccess() {
        return mTransSuccess;
    }

    public String getTransPath() {
        return mTransPath;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    private void showThumb(final String path) {
        mThumb.setImageDrawable(null);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final int job = mJobId;
        new Thread(() -> {
            final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            post(() -> {
                if (job == mJobId && bitmap != null) {
                    mThumb.setImageBitmap(bitmap);
                }
            });
        }).start();
    }
}
