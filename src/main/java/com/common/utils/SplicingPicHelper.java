package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.common.bis.utils.ScreenshotUtils;

/**
 * Downloads a top picture and an optional bottom picture (e.g. a QR code), puts the bottom one
 * under the top one at the same width and saves the result. The listener gets the file path on
 * the main thread, or "" when the top picture could not be loaded.
 */
public class SplicingPicHelper {

    public interface SplicingListener {
        void onComplete(String picPath);
    }

    private final Context mContext;
    private final String mTopPicUrl;
    private final String mBottomPicUrl;
    private final SplicingListener mListener;

    private SplicingPicHelper(Builder builder) {
        mContext = builder.context.getApplicationContext();
        mTopPicUrl = builder.topPicUrl;
        mBottomPicUrl = builder.bottomPicUrl;
        mListener = builder.listener;
    }

    private void start() {
        new Thread(() -> {
            Bitmap top = load(mTopPicUrl);
            Bitmap bottom = load(mBottomPicUrl);
            String path = top == null ? "" : ScreenshotUtils.getNoPjPath2(top, bottom);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mListener != null) {
                    mListener.onComplete(path);
                }
            });
        }, "SplicingPicHelper").start();
    }

    private Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(mContext).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Builder {
        private final String topPicUrl;
        private final Context context;
        private String bottomPicUrl;
        private SplicingListener listener;

        public Builder(String topPicUrl, Context context) {
            this.topPicUrl = topPicUrl;
            this.context = context;
        }

        public Builder setBottom_pic_url(String bottomPicUrl) {
            this.bottomPicUrl = bottomPicUrl;
            return this;
        }

        public Builder setListener(SplicingListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the download and splicing.
         */
        public SplicingPicHelper build() {
            SplicingPicHelper helper = new SplicingPicHelper(this);
            helper.start();
            return helper;
        }
    }
}
