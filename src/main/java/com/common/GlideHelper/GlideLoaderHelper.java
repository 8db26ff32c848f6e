package com.common.GlideHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * The app's Glide image loader (one shared instance). Loads are skipped when there is no
 * request manager or target view, or when the context's activity is already finishing.
 */
public class GlideLoaderHelper extends GlideLoader {

    private static volatile GlideLoaderHelper sInstance;

    private GlideLoaderHelper() {
    }

    public static GlideLoaderHelper getInstance() {
        if (sInstance == null) {
            synchronized (GlideLoaderHelper.class) {
                if (sInstance == null) {
                    sInstance = new GlideLoaderHelper();
                }
            }
        }
        return sInstance;
    }

    private static boolean isDead(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    @Override
    public void displayImage(Context mContext, Object uri, ImageView imageView, boolean isGif) {
        if (isDead(mContext) || imageView == null) {
            return;
        }
        displayImage(Glide.with(mContext), uri, imageView, isGif);
    }

    /**
     * Shows the image and hands its bitmap to the listener once it is ready.
     */
    @Override
    public void displayImgCompat(RequestManager manager, String uri, ImageView imageView, ImgLoadListener imgLoadListener) {
        if (manager == null || imageView == null) {
            return;
        }
        manager.asBitmap().load(uri).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                if (imgLoadListener != null) {
                    imgLoadListener.onLoadComplete(resource);
                }
            }
        });
    }

    /**
     * Loads without any transformation or crossfade.
     */
    @Override
    public void displayImageCompat(RequestManager manager, String uri, ImageView imageView) {
        if (manager == null || imageView == null) {
            return;
        }
        manager.load(uri).dontTransform().dontAnimate().into(imageView);
    }

    @Override
    public void displayImage(RequestManager manager, Object object, ImageView imageView) {
        if (manager == null || imageView == null) {
            return;
        }
        manager.load(object).into(imageView);
    }

    @Override
    public void displayImage(RequestManager manager, Object object, ImageView mImageView, boolean isGif) {
        if (manager == null || mImageView == null) {
            return;
        }
        if (isGif) {
            manager.asGif().load(object).into(mImageView);
        } else {
            manager.load(object).into(mImageView);
        }
    }

    @Override
    public void displayImage(RequestManager manager, Object object, ImageView mImageView, int placeholder) {
        if (manager == null || mImageView == null) {
            return;
        }
        manager.load(object).placeholder(placeholder).error(placeholder).into(mImageView);
    }

    /**
     * Loads at the image's own size, so the view can wrap it.
     */
    @Override
    public void displayMatchImage(RequestManager manager, Object path, ImageView mImageView) {
        displayMatchImage(manager, path, mImageView, null);
    }

    @Override
    public void displayMatchImage(RequestManager manager, Object path, ImageView mImageView, LoadListener l) {
        if (manager == null || mImageView == null) {
            return;
        }
        manager.load(path).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (l != null) {
                    l.onLoadFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (l != null) {
                    l.onLoadSuccess();
                }
                return false;
            }
        }).into(mImageView);
    }

    @Override
    public void displayCircularImage(Context context, RequestManager req, Object path, ImageView mImageView) {
        if (isDead(context) || req == null || mImageView == null) {
            return;
        }
        req.load(path).transform(new CircleCrop()).into(mImageView);
    }

    /**
     * The radius is in dp; the image is center-cropped first.
     */
    @Override
    public void displayRoundedCornerImage(Context context, RequestManager requestManager, Object src, ImageView dst, Integer radius) {
        if (isDead(context) || requestManager == null || dst == null) {
            return;
        }
        int r = radius == null ? 0 : radius;
        int px = Math.max(1, Math.round(r * context.getResources().getDisplayMetrics().density));
        requestManager.load(src).transform(new CenterCrop(), new RoundedCorners(px)).into(dst);
    }

    @Override
    public void displayImageGif(RequestManager manager, String url, ImageView mImageView, int loopCount) {
        if (manager == null || mImageView == null) {
            return;
        }
        manager.asGif().load(url).listener(loopListener(loopCount)).into(mImageView);
    }

    @Override
    public void displayImageGif(RequestManager manager, int resourceId, ImageView mImageView, int loopCount) {
        if (manager == null || mImageView == null) {
            return;
        }
        manager.asGif().load(resourceId).listener(loopListener(loopCount)).into(mImageView);
    }

    /**
     * Sets the GIF's loop count when it is ready; 0 or less keeps looping.
     */
    private static RequestListener<GifDrawable> loopListener(int loopCount) {
        return new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopCount > 0 ? loopCount : GifDrawable.LOOP_FOREVER);
                return false;
            }
        };
    }

    /**
     * Fills the view, cropping the image to its shape.
     */
    @Override
    public void displayImageFix(Context context, RequestManager req, Object path, ImageView mImageView) {
        if (isDead(context) || req == null || mImageView == null) {
            return;
        }
        req.load(path).centerCrop().into(mImageView);
    }

    /**
     * Loads the image as the view's background.
     */
    @Override
    public void displayImageInBg(Context context, Object path, View mImageView) {
        if (isDead(context) || mImageView == null) {
            return;
        }
        Glide.with(context).load(path).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mImageView.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                mImageView.setBackground(placeholder);
            }
        });
    }
}
