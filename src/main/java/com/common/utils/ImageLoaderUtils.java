package com.common.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoaderUtils {

    /**
     * 使用nostra实现的文件名生成器，按hashCode生成文件名
     * @return 文件名生成器
     */
    public static FileNameGenerator getDefaultFileNameGenerator() {
        // A new generator is built on each call, so no instance is shared between callers.
        return new HashCodeFileNameGenerator();
    }

    /**
     * 显示图片 简单版本，大部分参数使用默认值
     * @param uri 图片地址,可以为网络地址，sd卡地址(/sdcard/或/storage)，asset(assets)，
     *            drawable(drawable://)，content provider(content://)
     * @param imageView 显示的imageview
     */
    public static void displayPic(String uri,
                                  ImageView imageView
    ) {
        // Defaults are 0 for both the loading and failure resource ids, memory and disk caching
        // on, view reset on, RGB_565 pixels, and no displayer or listeners.
        displayPic(uri, imageView, 0, 0, true, true, true, Bitmap.Config.RGB_565, null, null, null);
    }

    /**
     * 显示图片，可指定加载中和失败时的图片
     * @param default_pic 加载中图片资源ID
     * @param fail_pic 失败图片资源ID
     */
    public static void displayPic(String uri,
                                  ImageView imageView,
                                  int default_pic,
                                  int fail_pic
    ) {
        // Same defaults as the two-argument form, but the caller picks the loading/empty image and
        // a separate failure image.
        displayPic(uri, imageView, default_pic, fail_pic, true, true, true, Bitmap.Config.RGB_565, null, null, null);
    }

    /**
     * @param displayer 效果
     * @param default_pic  资源图片ID
     */
    public static void displayPic(String uri,
                                  ImageView imageView,
                                  boolean mMemory,
                                  boolean mDisk,
                                  int default_pic,
                                  BitmapDisplayer displayer) {
        // Routes to the single-image overload, so default_pic covers loading, failure and empty
        // uri; the view is reset first, pixels are RGB_565 and no listener is attached.
        displayPic(uri, imageView, mMemory, mDisk, default_pic, true, Bitmap.Config.RGB_565, displayer, null);
    }

    /**
     * 加载图片，自定义参数，加载中、失败和地址为空时使用同一张图片
     * @param imageView 显示图片的ImageView
     * @param mMemory 是否加载过的图片缓存在内存中
     * @param mDisk 是否加载过的图片缓存在磁盘中
     * @param default_pic 图片资源ID
     * @param resetViewBeforeLoading 加载前是否重置ImageView
     * @param mDisplayer 效果
     */
    public static void displayPic(String uri,
                                  ImageView imageView,
                                  boolean mMemory,
                                  boolean mDisk,
                                  int default_pic,
                                  boolean resetViewBeforeLoading,
                                  Bitmap.Config mbitmapType,
                                  BitmapDisplayer mDisplayer,
                                  ImageLoadingListener plistener
    ) {
        // IN_SAMPLE_POWER_OF_2 lets the loader shrink large images by a power-of-two factor while
        // decoding.
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(default_pic)		// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(default_pic)
                .cacheInMemory(mMemory)
                .cacheOnDisc(mDisk)
                .bitmapConfig(mbitmapType)
                .showImageOnLoading(default_pic)				//加载中
                .resetViewBeforeLoading(resetViewBeforeLoading);

        // Without a displayer the builder keeps its own default display effect.
        if(mDisplayer != null){
            build.displayer(mDisplayer);
        }

        DisplayImageOptions options = build
                .build();
        // The listener is forwarded exactly as given, including null.
        ImageLoader.getInstance().displayImage(getRealUri(uri), imageView, options, plistener);
    }

    /**
     * Shows the image with ImageScaleType.NONE, so there is no downscaling, and caches it in
     * memory and on disk. It uses 16-bit RGB_565 pixels, which drop any alpha channel, and sets no
     * placeholder images.
     */
    public static void displayIcon(String uri, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoader.getInstance().displayImage(getRealUri(uri), imageView, options, null);
    }

    /**
     * Same as displayIcon except for ARGB_8888, which keeps transparency at four bytes per pixel
     * instead of two.
     */
    public static void displayIcon888(String uri, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoader.getInstance().displayImage(getRealUri(uri), imageView, options, null);
    }

    /**
     * Fetches a Bitmap without a target view and reports to ImageLoadSuccessListener: completion
     * passes the bitmap, while both failure and cancellation map to onFail. The uri is not run
     * through getRealUri, so a bare path reaches the loader as is. A null listener turns every
     * callback into a no-op.
     */
    public static void loadImage(final String uri, final ImageLoadSuccessListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoader.getInstance().loadImage(uri, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadSuccess(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 加载图片，自定义参数
     * @param imageView 显示图片的ImageView
     * @param default_pic 临时图片资源ID
     * @param fail_pic 失败图片资源ID
     * @param mMemory 是否加载过的图片缓存在内存中
     * @param mDisk 是否加载过的图片缓存在磁盘中
     * @param resetViewBeforeLoading 加载前是否重置ImageView
     */
    public static void displayPic(String uri,
                                  ImageView imageView,
                                  int default_pic,
                                  int fail_pic,
                                  boolean mMemory,
                                  boolean mDisk,
                                  boolean resetViewBeforeLoading,
                                  Bitmap.Config mbitmapType,
                                  BitmapDisplayer mDisplayer,
                                  ImageLoadingListener plistener,
                                  ImageLoadingProgressListener progressListener
    ) {
        // Unlike the single-image overload, failures show fail_pic while empty uris and loading
        // show default_pic. It also takes a progress listener, which is forwarded with plistener
        // to the loader as given.
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(default_pic)		// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(default_pic)				//加载中
                .showImageOnFail(fail_pic)
                .cacheInMemory(mMemory)
                .cacheOnDisk(mDisk)
                .bitmapConfig(mbitmapType)
                .resetViewBeforeLoading(resetViewBeforeLoading);

        if(mDisplayer != null){
            build.displayer(mDisplayer);
        }

        DisplayImageOptions options = build
                .build();
        ImageLoader.getInstance().displayImage(getRealUri(uri), imageView, options, plistener,progressListener);
    }

    public static String getRealUri(String uri){
        if (uri == null || uri.length() == 0){
            return uri;
        }
        if (!uri.startsWith("http://")
                && !uri.startsWith("https://")
                && !uri.startsWith("file://")
                && !uri.startsWith("drawable://")
                && !uri.startsWith("assets:/")
                && !uri.startsWith("content://")){
            uri = "file://" + uri;
        }
        return uri;
    }

    /**
     * Callback pair used by loadImage; each completed, failed or cancelled load calls one of the
     * two methods.
     */
    public interface ImageLoadSuccessListener {
        void onLoadSuccess(Bitmap bitmap);

        void onFail();
    }

}
