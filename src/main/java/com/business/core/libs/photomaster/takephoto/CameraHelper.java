package com.business.core.libs.photomaster.takephoto;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks picture and preview sizes for the legacy camera API.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    private static final double ASPECT_TOLERANCE = 0.1;
    /**
     * Pictures above this many pixels are not chosen when a smaller size of the right shape exists.
     */
    private static final long MAX_PICTURE_PIXELS = 4000L * 3000L;

    private CameraHelper() {
    }

    /**
     * The supported picture size whose long/short ratio is closest to longSide/shortSide of the
     * view; among equally close ones the largest up to 12 MP. Null when the camera lists none.
     */
    public static Camera.Size findBestPictureSizeValue(Camera.Parameters parameters, int longSide, int shortSide) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double targetRatio = (double) Math.max(longSide, shortSide) / Math.max(1, Math.min(longSide, shortSide));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        long bestArea = 0;
        for (Camera.Size size : sizes) {
            long area = (long) size.width * size.height;
            if (area > MAX_PICTURE_PIXELS) {
                continue;
            }
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double diff = Math.abs(ratio - targetRatio);
            if (diff < bestDiff - 0.01 || (Math.abs(diff - bestDiff) <= 0.01 && area > bestArea)) {
                best = size;
                bestDiff = diff;
                bestArea = area;
            }
        }
        if (best == null) {
            // Every size is above the cap: take the smallest.
            for (Camera.Size size : sizes) {
                if (best == null || (long) size.width * size.height < (long) best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * The preview size with the given width/height ratio (within 0.1) whose height is closest to
     * the screen's short side; without such a size, the one closest in height ignoring the ratio.
     */
    public static Camera.Size getOptimalPreviewSize(Context context, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int targetHeight = Math.min(metrics.widthPixels, metrics.heightPixels);

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
}
