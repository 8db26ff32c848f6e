/*
 * Collects the settings for a PPProgressDialog through chained setters and hands itself to the
 * dialog in build(), where the settings are copied once. The constructor fills in a request code,
 * tag and title, so build() works without further calls.
 */
package com.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class ProgressDialogBuilder {
    constructor(manager: FragmentManager?, activity: AppCompatActivity) {
        this.manager = manager
        this.activity = activity
        // These defaults are used when setRequestCode, setTag or setTitle are not called.
        request_code = 25111
        tags = "TAG"
        titles = "正在处理中"
    }

    /**
     * May stay null; PPProgressDialog.show() then falls back to its own fragmentManager or the
     * activity's supportFragmentManager.
     */
    var manager: FragmentManager?
    var passListener: PPProgressDialog.PassListener? = null

    val activity: AppCompatActivity

    var fmt: Fragment? = null

    var request_code = 0

    var bundle: Bundle? = null

    var tags: String

    var titles: String
    fun setListener(passListener: PPProgressDialog.PassListener): ProgressDialogBuilder {
        this.passListener = passListener
        return this
    }


    fun setFragmentManager(manager: FragmentManager): ProgressDialogBuilder {
        this.manager = manager
        return this
    }

    fun setFragment(fmt: Fragment): ProgressDialogBuilder {
        this.fmt = fmt
        return this
    }

    fun setRequestCode(requestCode: Int): ProgressDialogBuilder {
        request_code = requestCode
        return this
    }

    fun setBundle_2(bundle: Bundle): ProgressDialogBuilder {
        this.bundle = bundle
        return this
    }

    fun setTag(tag: String): ProgressDialogBuilder {
        tags = tag
        return this
    }

    fun setTitle(title: String): ProgressDialogBuilder {
        titles = title
        return this
    }

    fun build(): PPProgressDialog {
        return PPProgressDialog(this)
    }
}
