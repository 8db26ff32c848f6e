/*
 * Declares the image-loading contract that Glide-based loaders implement, generic over the view
 * type T that createImageView produces and most display methods accept. Most methods take a Glide
 * RequestManager, some take a Context as well or instead, along with a source given as an Object,
 * a String URL or a resource id. Overloads add GIF mode, a placeholder, a load listener, a corner
 * radius or a GIF loop count.
 */
package com.common.GlideHelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public interface GlideInterface<T extends View> {

    T createImageView(Context context);

    /**
     * Unlike most other display methods, this targets a plain ImageView rather than T and loads
     * through a Context only.
     */
    void displayImage(Context mContext, Object uri, ImageView imageView, boolean isGif);

    void displayImgCompat(RequestManager manager, String uri, T imageView, ImgLoadListener imgLoadListener);

    void displayImageCompat(RequestManager manager, String uri, T imageView);

    void displayImage(RequestManager manager, Object object, T imageView);

    void displayImage(RequestManager manager, Object object, T mImageView, boolean isGif);

    void displayImage(RequestManager manager, Object object, T mImageView, int placeholder);

    void displayMatchImage(RequestManager manager, Object path, T mImageView);

    void displayMatchImage(RequestManager manager, Object path, T mImageView, LoadListener l);

    void displayCircularImage(Context context, RequestManager req, Object path, T mImageView);

    /**
     * 加载圆角图片
     */
    void displayRoundedCornerImage(Context context, RequestManager requestManager, Object src, T dst, Integer radius);

    /**
     * 加载gif图片，loopCount为播放次数
     */
    void displayImageGif(RequestManager manager, String url, T mImageView, int loopCount);

    void displayImageGif(RequestManager manager, int resourceId, T mImageView, int loopCount);

    void displayImageFix(Context context, RequestManager req, Object path, T mImageView);

    /**
     * Accepts any View rather than T.
     */
    void displayImageInBg(Context context, Object path, View mImageView);
}
