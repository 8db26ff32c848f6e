/*
 * Reads image rows from the external MediaStore images table on a background pool and publishes
 * them as album models through LiveData. Each load method returns a fresh MutableLiveData at once
 * and runs its query on AsyncTask.THREAD_POOL_EXECUTOR. It posts the result with postValue because
 * it runs off the main thread, and a null cursor posts null. loadAllAlbums groups every photo by
 * bucket through handleResult and appends a synthetic all-photos album, while loadAlbum and
 * loadAlbumAll each fill one album. Rows come newest first because every query sorts by DATE_ADDED
 * descending.
 */
package com.business.core.libs.photomaster.pickPhoto

import android.content.ContentUris
import android.content.Context
import android.os.AsyncTask
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumModel
import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumPhotoModel

class PMAlbumsRepository {

    companion object {
        /**
         * Synthetic id for the all-photos album. PMAlbumsViewModel checks for it to run
         * loadAlbumAll instead of a bucket query.
         */
        const val BUCKET_ALL_ID = "CLPMAllPhoto"
        const val BUCKET_ALL_NAME = "全部图片"
    }

    /**
     * Bucket albums are posted in the order their first row appears in the newest-first cursor, so
     * the album holding the newest photo comes first and the all-photos album comes last.
     */
    fun loadAllAlbums(context: Context): LiveData<List<CLPMAlbumModel>> {
        val data = MutableLiveData<List<CLPMAlbumModel>>()

        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA
            )
            val selection = null
            val selectionArgs = null
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            val cursor =
                    context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)

            if (cursor != null) {
                val albumsModels = mutableListOf<CLPMAlbumModel>()

                // Collects every row, and holds the same photo objects that handleResult also adds
                // to the bucket albums.
                val allAlbum = CLPMAlbumModel()
                allAlbum.albumId = BUCKET_ALL_ID
                allAlbum.albumName = BUCKET_ALL_NAME
                allAlbum.photos = mutableListOf()

                cursor.use {
                    val indexBucketName = it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val indexBucketId = it.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                    val indexUrl = it.getColumnIndex(MediaStore.Images.Media.DATA)
                    val indexThumbId = it.getColumnIndex(MediaStore.Images.Media._ID)

                    while (it.moveToNext()) {
                        // Null bucket columns fall back to fixed values, so all rows with a null
                        // bucket id merge into a single album with id unknown.
                        val bucketName = it.getString(indexBucketName) ?: "其它"
                        val bucketId = it.getString(indexBucketId) ?: "unknown"
                        // Built from the row _ID; for example, id 42 gives the images external
                        // content URI with /42 appended.
                        val contentUrl = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(indexThumbId))
                        val filePath = it.getString(indexUrl) ?: ""

                        val photoData = CLPMAlbumPhotoModel(filePath, contentUrl, bucketName, bucketId)
                        allAlbum.photos.add(photoData)

                        handleResult(bucketId, bucketName, photoData, albumsModels)
                    }

                    // Added only when at least one bucket album exists, which means the cursor had
                    // rows. An empty table therefore posts an empty list, not null.
                    if (albumsModels.isNotEmpty()) {
                        albumsModels.add(allAlbum)
                    }

                    data.postValue(albumsModels)
                }
            } else {
                data.postValue(null)
            }
        }

        return data
    }

    /**
     * Queries only the rows whose BUCKET_ID equals bucketId. albumName is overwritten on each row,
     * so it ends as the name of the last, oldest row. If no row matches, this method never sets
     * albumName and photos stays empty.
     */
    fun loadAlbum(context: Context, bucketId: String): LiveData<CLPMAlbumModel> {
        val data = MutableLiveData<CLPMAlbumModel>()

        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val projection = arrayOf(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA
            )
            val selection = "${MediaStore.Images.Media.BUCKET_ID} = ?"
            val selectionArgs = arrayOf(bucketId)
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            val cursor =
                    context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)

            if (cursor != null) {

                val albumModel = CLPMAlbumModel()
                val photos = mutableListOf<CLPMAlbumPhotoModel>()
                albumModel.albumId = bucketId
                albumModel.photos = photos

                cursor.use {
                    val indexThumbId = it.getColumnIndex(MediaStore.Images.Media._ID)
                    val indexBucketName = it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val indexUrl = it.getColumnIndex(MediaStore.Images.Media.DATA)

                    while (it.moveToNext()) {
                        val bucketName = it.getString(indexBucketName) ?: ""
                        val contentUrl = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(indexThumbId))
                        val filePath = it.getString(indexUrl) ?: ""

                        val photoData = CLPMAlbumPhotoModel(filePath, contentUrl, bucketName, bucketId)
                        photos.add(photoData)

                        albumModel.albumName = bucketName

                    }

                    data.postValue(albumModel)
                }

            } else {
                data.postValue(null)
            }
        }

        return data
    }

    /**
     * Works like loadAlbum but without a selection, so every image goes into one album carrying
     * BUCKET_ALL_ID and BUCKET_ALL_NAME. Each photo's bucket fields get those all-photos values
     * instead of its real bucket.
     */
    fun loadAlbumAll(context: Context): LiveData<CLPMAlbumModel> {
        val data = MutableLiveData<CLPMAlbumModel>()

        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA
            )
            val selection = null
            val selectionArgs = null
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            val cursor =
                    context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)

            if (cursor != null) {

                val albumModel = CLPMAlbumModel()
                albumModel.albumId = BUCKET_ALL_ID
                albumModel.albumName = BUCKET_ALL_NAME
                val photos = mutableListOf<CLPMAlbumPhotoModel>()
                albumModel.photos = photos

                cursor.use {
                    val indexThumbId = it.getColumnIndex(MediaStore.Images.Media._ID)
                    val indexUrl = it.getColumnIndex(MediaStore.Images.Media.DATA)

                    while (it.moveToNext()) {
                        val contentUrl = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(indexThumbId))
                        val filePath = it.getString(indexUrl) ?: ""

                        val photoData = CLPMAlbumPhotoModel(filePath, contentUrl, albumModel.albumName, albumModel.albumId)
                        photos.add(photoData)
                    }

                    data.postValue(albumModel)
                }

            } else {
                data.postValue(null)
            }
        }

        return data
    }

    /**
     * Searches the list linearly by albumId and appends the photo to the first album with that
     * bucket id; otherwise it creates a new album seeded with this photo. For example, photos from
     * buckets A, B, A give two albums, with A holding two photos.
     */
    private fun handleResult(bucketId: String, bucketName: String, data: CLPMAlbumPhotoModel, list: MutableList<CLPMAlbumModel>) {
        for (album in list) {
            if (album.albumId == bucketId) {
                album.photos.add(data)
                return
            }
        }

        val albumModel = CLPMAlbumModel()
        val photos = mutableListOf<CLPMAlbumPhotoModel>()
        photos.add(data)
        albumModel.albumId = bucketId
        albumModel.albumName = bucketName
        albumModel.photos = photos

        list.add(albumModel)
    }

}
