/*
 * Turns an ImageConfig into one Glide request: it checks the context and view, builds
 * RequestOptions from the placeholder, animation, cache and rounding fields, and then loads the
 * url into the view. diskCache maps the library's CacheStrategy onto Glide's DiskCacheStrategy.
 */
package com.business.core.libs.imagetools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an ImageConfig into its ImageView with Glide.
 */
public class ImageLoader {

    /**
     * Does nothing without a target view or when context is a destroyed activity.
     */
    public static void displayImage(Context context, ImageConfig config) {
        if (context == null || config == null || config.imageView == null) {
            return;
        }
        // Loads for a finishing or destroyed activity are dropped, so no request starts for a
        // screen that is going away.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions();
        // One image serves as both placeholder and error image; with neither set, no fallback
        // image is shown.
        if (config.placeholderDrawable != null) {
            options = options.placeholder(config.placeholderDrawable).error(config.placeholderDrawable);
        } else if (config.placeholderRes != 0) {
            options = options.placeholder(config.placeholderRes).error(config.placeholderRes);
        }
        if (config.dontAnimate) {
            options = options.dontAnimate();
        }
        options = options.diskCacheStrategy(diskCache(config.cacheStrategy));
        if (config.roundRadiusDp > 0) {
            // dp to px using the system density, e.g. 8dp at density 3 gives a 24px radius.
            float r = config.roundRadiusDp * Resources.getSystem().getDisplayMetrics().density;
            float tl = 0, tr = 0, br = 0, bl = 0;
            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left; each
            // side type rounds its two corners, and ALL, the default branch, rounds all four.
            switch (config.cornerType) {
                case TOP:
                    tl = r;
                    tr = r;
                    break;
                case BOTTOM:
                    br = r;
                    bl = r;
                    break;
                case LEFT:
                    tl = r;
                    bl = r;
                    break;
                case RIGHT:
                    tr = r;
                    br = r;
                    break;
                default:
                    tl = tr = br = bl = r;
                    break;
            }
            // CenterCrop runs first so the corners are cut from the cropped image that fills the
            // view.
            options = options.transform(new CenterCrop(), new GranularRoundedCorners(tl, tr, br, bl));
        }
        Glide.with(context).load(config.url).apply(options).into(config.imageView);
    }

    private static DiskCacheStrategy diskCache(CacheStrategy strategy) {
        if (strategy == null) {
            return DiskCacheStrategy.AUTOMATIC;
        }
        switch (strategy) {
            case ALL:
                return DiskCacheStrategy.ALL;
            case NONE:
                return DiskCacheStrategy.NONE;
            // SOURCE maps to DATA, the raw downloaded bytes, and RESULT to RESOURCE, the decoded
            // and transformed image; null falls back to AUTOMATIC.
            case SOURCE:
                return DiskCacheStrategy.DATA;
            case RESULT:
                return DiskCacheStrategy.RESOURCE;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}
