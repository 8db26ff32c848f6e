/*
 * Compresses a list of image paths into files obtained from CLPMStorageUtil, either asynchronously
 * with listener callbacks or synchronously through get. A Builder gathers paths, a size threshold
 * in KB, the error policy and a listener. build() then fills in a no-op listener and creates a
 * fresh instance whose success and failed lists collect the results. launch works on AsyncTask's
 * thread pool and posts the final callback to the main thread through a main-looper Handler; get
 * works on the calling thread.
 */
package com.business.core.libs.photomaster.compress;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.business.core.libs.photomaster.CLPMException;
import com.business.core.libs.photomaster.util.CLPMStorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CLPMCompress {
    private List<String> paths;
    private int leastCompressSize;
    private List<File> success;
    private List<File> failed;
    private boolean isContinueWhenError;
    private CLPMOnCompressListener listener;
    /**
     * Bound to the main looper so results reach the listener on the UI thread, whatever thread
     * launch ran on.
     */
    private Handler handler;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }


    private CLPMCompress(Builder builder) {
        this.paths = builder.paths;
        this.leastCompressSize = builder.leastCompressSize;
        this.isContinueWhenError = builder.isContinueWhenError;
        this.listener = builder.listener;
        success = new ArrayList<>();
        failed = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    private void launch(Activity activity) {
        // The empty-input error is delivered at once on the caller's thread, and onStart is not
        // called.
        if (paths.isEmpty()) {
            listener.onError(new IllegalArgumentException("source file cannot be empty"));
            return;
        }
        listener.onStart();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            for (String path : paths) {
                // For each path, an image above the threshold is compressed to a new file. An
                // image at or below the threshold, or missing on disk, goes into success
                // unchanged. A non-image either stops the run or is recorded as failed.
                if (Checker.isImage(path)) {
                    if (Checker.isNeedCompress(leastCompressSize, path)) {
                        try {
                            Compressor compressor = new Compressor(path,
                                    CLPMStorageUtil.getCompressFile(activity));
                            success.add(compressor.compress());
                        } catch (Exception e) {
                            // Stopping here means onSuccess is never sent; files already
                            // compressed stay on disk and in success but are not reported.
                            if (!isContinueWhenError) {
                                // This error is posted to the main thread, like onSuccess.
                                handler.post(() -> listener.onError(e));
                                return;
                            }
                            // With isContinueWhenError set, the source path is recorded as failed
                            // and the loop moves on.
                            failed.add(new File(path));
                        }
                    } else {
                        success.add(new File(path));
                    }
                } else {
                    if (!isContinueWhenError) {
                        handler.post(() -> listener.onError(
                                new CLPMException(CLPMException.EXCEPTION_TYPE_OTHER, "can not read the path: " + path)));
                        return;
                    }
                    failed.add(new File(path));
                }
            }
            // Posted only after the whole loop, so the lists are complete when onSuccess reads
            // them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(success, failed);
                }
            });
        });
    }

    /**
     * Synchronous variant that ignores the size threshold and the error policy and silently skips
     * non-images. It lets any IOException from a compressor propagate, and does all file and
     * bitmap work on the caller's thread.
     */
    public List<File> get(Context context) throws IOException {
        for (String path : paths) {
            if (Checker.isImage(path)) {
                Compressor compressor = new Compressor(path,
                        CLPMStorageUtil.getCompressFile(context));
                success.add(compressor.compress());
            }
        }
        return success;
    }


    public static class Builder {
        private Activity activity;
        private List<String> paths;
        /**
         * Threshold in KB, so by default launch passes files of 100 KB or less through
         * uncompressed. Zero or a negative value makes every image be compressed.
         */
        private int leastCompressSize = 100;
        private boolean isContinueWhenError;
        private CLPMOnCompressListener listener;

        private Builder(Activity activity) {
            this.activity = activity;
            paths = new ArrayList<>();
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.leastCompressSize = kb;
            return this;
        }

        public Builder isContinueWhenError(boolean isContinueWhenError) {
            this.isContinueWhenError = isContinueWhenError;
            return this;
        }

        public Builder onCompressListener(CLPMOnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        private CLPMCompress build() {
            checkParams();

            return new CLPMCompress(this);
        }


        /**
         * Substitutes a no-op listener so launch can call it without null checks.
         */
        private void checkParams() {
            if (listener == null) {
                listener = new CLPMOnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> success, List<File> failed) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                };
            }
        }

        /**
         * Each call builds a new CLPMCompress, so separate launches never share result lists.
         */
        public void launch() {
            build().launch(activity);
        }

        public List<File> get() throws IOException {
            return build().get(activity);
        }

    }

}
