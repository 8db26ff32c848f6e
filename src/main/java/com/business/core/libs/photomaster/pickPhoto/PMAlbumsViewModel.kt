/*
 * Exposes album lists and single albums to the UI by turning trigger writes into repository loads.
 * Each write to a trigger reruns a query through switchMap. Both single-album sources feed the
 * same album LiveData, so observers see whichever result arrived last.
 */
package com.business.core.libs.photomaster.pickPhoto

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumModel

class PMAlbumsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: PMAlbumsRepository = PMAlbumsRepository()

    private val albumsTrigger = MutableLiveData<Unit>()
    val albums: LiveData<List<CLPMAlbumModel>> = Transformations.switchMap(albumsTrigger) { repository.loadAllAlbums(application) }

    private val albumTrigger = MutableLiveData<String>()

    private val albumAllTrigger = MutableLiveData<Unit>()

    private val _album = MediatorLiveData<CLPMAlbumModel>()
    val album: LiveData<CLPMAlbumModel> = _album

    init {
        // When a new id is set, switchMap stops forwarding the previous load's LiveData, so a late
        // result for an earlier id is dropped.
        _album.addSource(Transformations.switchMap(albumTrigger) { repository.loadAlbum(application, it) }) {
            _album.value = it
        }

        _album.addSource(Transformations.switchMap(albumAllTrigger) { repository.loadAlbumAll(application) }) {
            _album.value = it
        }
    }

    fun loadAlbums() {
        albumsTrigger.value = Unit
    }

    /**
     * Sets the value directly, so call this on the main thread. The all-photos id is routed to the
     * unfiltered query because it matches no real bucket.
     */
    fun loadAlbum(id: String) {
        if (id == PMAlbumsRepository.BUCKET_ALL_ID) {
            albumAllTrigger.value = Unit
        } else {
            albumTrigger.value = id
        }
    }

}
