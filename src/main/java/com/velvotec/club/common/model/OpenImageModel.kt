/*
 * Wraps one photo URL string as an image item for the OpenImage viewer library, which reads it
 * through the OpenImageUrl interface. Each instance reports IMAGE as its type and null for cover
 * and video URLs. The companion helpers turn one or many URL strings into the list form the viewer
 * takes.
 */
package com.velvotec.club.common.model

import com.flyjingfish.openimagelib.beans.OpenImageUrl
import com.flyjingfish.openimagelib.enums.MediaType

class OpenImageModel(var photoUrl: String): OpenImageUrl {
    override fun getImageUrl(): String {
        return photoUrl;
    }

    override fun getType(): MediaType {
        return MediaType.IMAGE;
    }

    override fun getCoverImageUrl(): String? {
        return null;
    }

    override fun getVideoUrl(): String? {
        return null
    }

    companion object {
        fun getImages(images: List<String>): List<OpenImageModel> {
            val list = ArrayList<OpenImageModel>();
            for (image in images) {
                list.add(OpenImageModel(image));
            }
            return list;
        }

        /**
         * Wraps a single URL in a one-element list, so a lone photo can be passed where the viewer
         * expects a list.
         */
        fun getImage(image: String): List<OpenImageModel> {
            val list = ArrayList<OpenImageModel>();
            list.add(OpenImageModel(image));
            return list;
        }
    }

}
