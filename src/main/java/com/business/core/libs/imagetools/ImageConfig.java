/*
 * Holds every option for one image load as final, package-visible fields that ImageLoader reads
 * directly. Callers chain Builder setters and then call build, which copies the builder's current
 * values, so later builder changes do not alter a built config. Options left unset keep the Java
 * defaults: no url or view, placeholder 0 or null, animation on, and radius 0, which means no
 * rounding.
 */
package com.business.core.libs.imagetools;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One image load for ImageLoader: source url, target view, placeholder, rounding and cache
 * choice. Made with {@link Builder}.
 */
public class ImageConfig {

    /**
     * Which corners get rounded when a round radius is set.
     */
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    final String url;
    final ImageView imageView;
    final int placeholderRes;
    final Drawable placeholderDrawable;
    final boolean dontAnimate;
    final int roundRadiusDp;
    /**
     * Used only when roundRadiusDp is above 0; defaults to ALL.
     */
    final CornerType cornerType;
    final CacheStrategy cacheStrategy;

    private ImageConfig(Builder builder) {
        url = builder.url;
        imageView = builder.imageView;
        placeholderRes = builder.placeholderRes;
        placeholderDrawable = builder.placeholderDrawable;
        dontAnimate = builder.dontAnimate;
        roundRadiusDp = builder.roundRadiusDp;
        cornerType = builder.cornerType;
        cacheStrategy = builder.cacheStrategy;
    }

    public static class Builder {
        private String url;
        private ImageView imageView;
        private int placeholderRes;
        private Drawable placeholderDrawable;
        private boolean dontAnimate;
        private int roundRadiusDp;
        private CornerType cornerType = CornerType.ALL;
        /**
         * ImageLoader maps each value to a Glide disk cache strategy.
         */
        private CacheStrategy cacheStrategy = CacheStrategy.AUTOMATIC;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Without a view, ImageLoader skips the load entirely.
         */
        public Builder into(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Resource id 0 means none; a drawable set through the other overload takes priority over
         * a resource.
         */
        public Builder placeholder(int resId) {
            this.placeholderRes = resId;
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            this.placeholderDrawable = drawable;
            return this;
        }

        public Builder dontAnimate() {
            this.dontAnimate = true;
            return this;
        }

        /**
         * Given in dp; ImageLoader converts it with the system density, and 0 or a negative value
         * leaves corners square.
         */
        public Builder roundRadiusDp(int radiusDp) {
            this.roundRadiusDp = radiusDp;
            return this;
        }

        public Builder roundType(CornerType cornerType) {
            this.cornerType = cornerType;
            return this;
        }

        public Builder cacheStrategy(CacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
