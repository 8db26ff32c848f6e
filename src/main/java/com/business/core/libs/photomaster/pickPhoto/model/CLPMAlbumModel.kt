package com.business.core.libs.photomaster.pickPhoto.model

/**
 * One album (media bucket) of the photo picker: its id, display name and photos.
 */
class CLPMAlbumModel {
    var albumId: String = ""
    var albumName: String = ""
    var photos: MutableList<CLPMAlbumPhotoModel> = mutableListOf()
}
