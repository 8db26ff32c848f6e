/*
 * Builds avatar image URLs and loads avatars into ImageViews. getAvatarUrl appends a size suffix
 * such as _100_100.jpg only to http URLs whose host matches the app's domain suffix. It picks the
 * suffix from the requested pixel size and drops two steps when the device is not on Wi-Fi; all
 * other URLs pass through unchanged. handleUAvatar resizes an http URL through ImgSizeUtil and
 * hands it to ImageLoader with a placeholder.
 */
package com.business.core.libs.libraries.clui.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.business.core.libs.clutils.utils.DipUtils;
import com.business.core.libs.clutils.utils.NetworkUtils;
import com.business.core.libs.clutils.utils.img.ImgSizeUtil;
import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.velvotec.club.R;

public class UserImgUtils {
    private static final String AUTO98 = "common.com";
    private static final String PP_HOST_SUFFIX = "common.com";
    private static final String ECLICKS = "common.com";

    /**
     * Suffixes are ordered from smallest to largest; indexes 0 to 5 come from appendAvatarUrl.
     */
    public static String[] avtarUrl = {"_50_50.jpg", "_70_70.jpg", "_100_100.jpg", "_140_140.jpg", "_200_200.jpg", "_320_320.jpg"};

    /**
     * get avatar Url by Size Type
     *
     * @param context  context
     * @param imageUrl url
     * @param size     requested size in pixels
     * @return
     */
    public static String getAvatarUrl(Context context, String imageUrl, int size) {
        // Empty or null input yields null rather than an empty string.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        // Strings not starting with http are returned as given, with no suffix.
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) {
            return imageUrl;
        }

        if (!isEclicksHost(imageUrl)) {
            return imageUrl;
        }

        // For size 120 the index is 3: on Wi-Fi the URL gets _140_140.jpg, otherwise 3 - 2 = 1
        // gives _70_70.jpg.
        int idx = appendAvatarUrl(size);
        boolean isNet = NetworkUtils.isWifi(context);
        if (isNet) { // wifi模式
            if (idx < avtarUrl.length) {
                return imageUrl.concat(avtarUrl[idx]);
            } else {
                return imageUrl;
            }
        } else { // 非wifi模式
            // Off Wi-Fi a smaller image is picked; indexes 0 and 1 stay as they are, so the
            // smallest sizes are not reduced further.
            if (idx >= 2) {
                idx = idx - 2;
            }
            idx = idx < 0 ? 0 : idx;
            if (idx > avtarUrl.length - 1) {
                idx = avtarUrl.length - 1;
            }
            return imageUrl.concat(avtarUrl[idx]);
        }
    }

    /**
     * Maps a pixel size to a suffix index using thresholds of 50, 70, 100, 200 and 300; above 100
     * the chosen suffix can be smaller than the request, for example 200 gives _140_140.jpg and
     * 300 gives _200_200.jpg.
     */
    private static int appendAvatarUrl(int size) {
        int index = 0;
        if (size <= 50) {
            index = 0;
        } else if (size <= 70) {
            index = 1;
        } else if (size <= 100) {
            index = 2;
        } else if (size <= 200) {
            index = 3;
        } else if (size <= 300) {
            index = 4;
        } else {
            index = 5;
        }
        return index;
    }

    /**
     * Determine if the domain is one of the app's own domains
     *
     * @param url
     * @return
     */
    public static boolean isEclicksHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return isEclicksHost(uri);
    }

    /**
     * Determine if the domain is one of the app's own domains
     *
     * @param uri
     * @return
     */
    public static boolean isEclicksHost(Uri uri) {
        String host = uri.getHost();
        // The host is compared in lower case by suffix, so any subdomain matches; a URI with no
        // host returns false.
        if (!TextUtils.isEmpty(host) &&
                (host.toLowerCase().endsWith(AUTO98)
                        || host.toLowerCase().endsWith(PP_HOST_SUFFIX)
                        || host.toLowerCase().endsWith(ECLICKS)
                )) {
            return true;
        }
        return false;
    }

    /**
     * handle the User Image
     * @param imageView
     * @param imgUrl
     */
    public static void handleUAvatar(ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(imgUrl) && (imgUrl.startsWith("http") || imgUrl.startsWith("https"))) {
            // Resized for a 50dp target, converted to pixels.
            imgUrl = ImgSizeUtil.getAvatarUrl(imageView.getContext(), imgUrl, DipUtils.dip2px(50));
        }
        ImageConfig avatarConfig =
                new ImageConfig.Builder()
                        .url(imgUrl)
                        .into(imageView)
                        .placeholder(R.drawable.ui_profile_icon_defalut_avatar)
                        .dontAnimate()
                        .build();
        // Null or non-http URLs are passed to the loader unchanged.
        ImageLoader.displayImage(imageView.getContext(), avatarConfig);
    }

}
