// Stand-in for com.flyjingfish.openimagelib.beans.OpenImageUrl of the OpenImage library (not
// served by the registry). Written from the app's call sites.
package com.flyjingfish.openimagelib.beans;

import com.flyjingfish.openimagelib.enums.MediaType;

/**
 * One entry of an image/video viewer: the URLs to show and whether it is an image or a video.
 */
public interface OpenImageUrl {
    String getImageUrl();

    String getVideoUrl();

    String getCoverImageUrl();

    MediaType getType();
}
