package com.business.core.libs.imagetools;

/**
 * Disk cache choice for ImageLoader: ALL keeps source and transformed images, NONE keeps nothing,
 * SOURCE only the downloaded data, RESULT only the transformed image, AUTOMATIC lets Glide decide.
 */
public enum CacheStrategy {
    ALL, NONE, SOURCE, RESULT, AUTOMATIC
}
