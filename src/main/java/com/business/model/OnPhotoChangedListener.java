/*
 * Callback for a deleted photo path, the paths from a multi-photo result, and a token string.
 */
package com.business.model;

import java.util.List;

public interface OnPhotoChangedListener {
    void onPhotoDeleted( String path );

    void onMultiPhotoResult( List<String> pathList );

    void onPhotoToken( String spliceToken );
}
