// Stand-in for com.flyjingfish.openimagelib.enums.MediaType of the OpenImage library (not served
// by the registry). Written from the app's call sites.
package com.flyjingfish.openimagelib.enums;

/**
 * Kind of an {@link com.flyjingfish.openimagelib.beans.OpenImageUrl} entry.
 */
public enum MediaType {
    NONE, IMAGE, VIDEO
}
