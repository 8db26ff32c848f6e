/*
 * Collects the settings that VideoUpDialog copies in its init. Each setter stores one value and
 * returns the builder for chaining, and build hands the builder itself to the dialog constructor.
 */
package com.common.dialog

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * manager may be null; show then falls back to the dialog's own FragmentManager or the activity's.
 */
class VideoUpDialogBuilder(var manager: FragmentManager?, val activity: AppCompatActivity) {
    var request_code: Int = 25111
    var fmt: Fragment? = null
    var passListener: VideoUpDialog.PassListener? = null
    var bundle: Bundle? = null
    /**
     * This tag is used to find and replace an earlier dialog, and all builders share this default
     * unless setTag_2 is called.
     */
    var tag: String = "TAG"

    /**
     * This must be set before build, because VideoUpDialog's init unwraps it with !! and throws if
     * it is still null.
     */
    var video_path: String? = null

    /**
     * 监听
     */
    fun setListener(listener: VideoUpDialog.PassListener): VideoUpDialogBuilder {
        this.passListener = listener
        return this
    }

    fun setVideoPath(_path: String): VideoUpDialogBuilder {
        this.video_path = _path
        return this
    }

    fun setFragmentManager(manager: FragmentManager): VideoUpDialogBuilder {
        this.manager = manager
        return this
    }

    fun setFragment(fmt: Fragment): VideoUpDialogBuilder {
        this.fmt = fmt
        return this
    }

    fun setRequestCode(request_code: Int): VideoUpDialogBuilder {
        this.request_code = request_code
        return this
    }

    fun setBundle_2(bundle: Bundle): VideoUpDialogBuilder {
        this.bundle = bundle
        return this
    }

    fun setTag_2(tag: String): VideoUpDialogBuilder {
        this.tag = tag
        return this
    }

    fun build(): VideoUpDialog {
        // The dialog reads these fields once, in its constructor, so setter calls made after build
        // do not change a dialog already built.
        return VideoUpDialog(this)
    }

}
