package com.business.core.libs.photomaster.pickPhoto.model

/**
 * A selected photo in the photo viewer's strip; isViewNow marks the one shown in the pager.
 */
class CLPMPhotoViewSelectedPhotoModel {
    var photo: CLPMAlbumPhotoModel? = null
    var isViewNow: Boolean = false
}
