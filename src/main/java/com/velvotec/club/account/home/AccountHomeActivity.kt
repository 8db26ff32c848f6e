/*
 * Shows the personal page of the uid given in the intent as a standalone screen.
 * onFinishCreateView adds a full-size container with a generated id next to the base layout's
 * background view. It then places CyMinePageFragment for that uid into the container.
 */
package com.velvotec.club.account.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.fragment.mine.CyMinePageFragment

/**
 * 用户主页：以独立页面承载指定 uid 的个人页（CyMinePageFragment）。
 */
class AccountHomeActivity : CyBaseActivity() {

    companion object {
        private const val EXTRA_UID = "uid"

        @JvmStatic
        fun enter(activity: Activity, uid: String?) {
            activity.startActivity(getIntent(activity, uid))
        }

        @JvmStatic
        fun getIntent(activity: Activity, uid: String?): Intent {
            return Intent(activity, AccountHomeActivity::class.java).putExtra(EXTRA_UID, uid)
        }
    }

    /**
     * No layout of its own is returned; the fragment container is built in onFinishCreateView
     * instead.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    /** The page's own bar (back, avatar, nickname) stands in for the action bar. */
    override fun isActionBarVisible(): Boolean {
        return false
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // The parent of root_background_bg is cast to FrameLayout, so that parent must be a
        // FrameLayout. The container needs a generated id because the fragment transaction refers
        // to it by id.
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        contentFrame.addView(container, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // The uid extra is passed through unchanged and may be null.
        supportFragmentManager.beginTransaction()
            .replace(container.id, CyMinePageFragment.newInstance(intent.getStringExtra(EXTRA_UID)))
            .commit()
    }
}
