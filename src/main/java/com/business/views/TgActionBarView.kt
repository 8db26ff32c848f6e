/*
 * Inflates the shared action-bar layout into this LinearLayout and exposes its parts as public
 * properties. Callers style the back icon, title, logo, divider and right-side area directly
 * through these properties, since the class defines no setters.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R

class TgActionBarView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    val actionBarView: LinearLayout by viewFinder(R.id.tg_action_bar_view)

    val titleContainerView: FrameLayout by viewFinder(R.id.title_container)


    val mBack: ImageView by viewFinder(R.id.back)

    val mTitle: TextView by viewFinder(R.id.title)

    val mBarLogo: ImageView by viewFinder(R.id.a_logo_view)


    /**
     * A ViewStub, so the right-side content is not built until a caller inflates the stub or swaps
     * its layout.
     */
    val rightViewSub: ViewStub by viewFinder(R.id.right_view)

    val mTitleDiver: View by viewFinder(R.id.title_diver)

    init {
        // Passing this as root attaches the inflated views to this view, which is where the
        // viewFinder lookups by id above must find them.
        LayoutInflater.from(context).inflate(R.layout.layout_base_action_bar, this)

    }
}
