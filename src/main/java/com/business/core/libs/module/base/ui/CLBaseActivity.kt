/*
 * Base activity that inflates layoutId, looks up an optional ClToolbar by id, makes its navigation
 * button finish the activity, then calls the subclass's init. Title setters go to that toolbar
 * instead of the default title.
 */
package com.business.core.libs.module.base.ui

import android.os.Bundle

import com.business.core.libs.libraries.clui.NoStatusBarActivity
import com.business.core.libs.libraries.clui.toolbar.ClToolbar
import com.velvotec.club.R

abstract class CLBaseActivity : NoStatusBarActivity() {

    abstract val layoutId: Int
    protected var titleBar: ClToolbar? = null

    protected fun requireTitleBar(): ClToolbar {
        // Throws IllegalArgumentException when the layout has no such view or onCreate has not run
        // yet.
        require(titleBar != null) {
            "can not find titleBar(R.id.clbase_navigation_bar) in layout, or called this before onCreate()"
        }
        return titleBar!!
    }

    override fun setTitle(titleId: Int) {
        titleBar?.setTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        titleBar?.setTitle(title)
    }

    protected abstract fun init(): Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        titleBar = findViewById(R.id.clbase_navigation_bar)
        titleBar?.setNavigationOnClickListener { finish() }
        // Runs last, so subclasses can already use titleBar and the inflated views.
        init()
    }

}
