/*
 * Each call builds a new options object. Both kinds cache in memory and on disk, rotate images by
 * their EXIF data and decode to RGB_565, two bytes per pixel and no alpha; they differ only in the
 * displayer.
 */
package com.common.bis.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Universal Image Loader options shared by the forum image lists.
 */
public class DisplayImageOptionsUtil {

    public static DisplayImageOptions getNormalImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Avatars are shown as circles.
     */
    public static DisplayImageOptions getPersonImageOptions() {
        // Same settings as getNormalImageOptions plus the circle displayer.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }
}
