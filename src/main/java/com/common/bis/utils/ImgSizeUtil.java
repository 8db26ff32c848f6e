package com.common.bis.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.model.forum.MSize;

/**
 * Display sizes for forum images. Sizes come in dp (the bounding box) and go out in px. The
 * image URLs are used as the server sends them: no resize parameters are appended.
 */
public class ImgSizeUtil {

    /**
     * Fits the origin size (px of the picture) into the refer box (dp), keeping the aspect ratio.
     * Type 1 may also scale small pictures up to the box; other types only scale down.
     */
    public static MSize thumbSizeWithSize(Context context, MSize refer, MSize origin, int type) {
        int maxW = DipUtils.dip2px(context, refer.width);
        int maxH = DipUtils.dip2px(context, refer.height);
        if (origin == null || origin.width <= 0 || origin.height <= 0) {
            return new MSize(maxW, maxH);
        }
        float scale = Math.min(maxW / (float) origin.width, maxH / (float) origin.height);
        if (type != 1 && scale > 1f) {
            scale = 1f;
        }
        return new MSize(Math.round(origin.width * scale), Math.round(origin.height * scale));
    }

    public static String appendWidthUrl(MSize size, String url, int type) {
        return url == null ? "" : url;
    }

    public static String appendImgUrl(int type, String url) {
        return url == null ? "" : url;
    }

    /**
     * Avatar address to load; the value is used when it is a URL, otherwise "" (no image).
     */
    public static String getAvatarUrl(Context context, String avatar, int size) {
        if (TextUtils.isEmpty(avatar) || !avatar.startsWith("http")) {
            return "";
        }
        return avatar;
    }

    public static String getImgUrl(Context context, String url) {
        return url == null ? "" : url;
    }

    /**
     * A single picture is shown at the given size, but never wider than the screen.
     */
    public static MSize getSingleImgSize(Context context, MSize size) {
        int screenWidth = DipUtils.getScreenWidth(context);
        if (size.width <= screenWidth) {
            return new MSize(size.width, size.height);
        }
        return new MSize(screenWidth, Math.round(size.height * screenWidth / (float) size.width));
    }
}
