/*
 * Shows a popup of nine coach names and the user's own coach name, all read from a CommonPopuModel
 * stored in the dialog's bundle, and it returns false from ableTouchOutsideDismiss. onViewCreated
 * collects the nine name views, loads the model, and then bindView sets the texts, starts a
 * randomly sized pulse on each name and wires the button. The button has two phases, chosen by
 * btnJumpAble. While the flag is false, a click shows the progress bar and calls doScene.
 * doBtnAnimation sets the flag to true when its slide finishes, and after that a click opens the
 * model's url and closes the dialog.
 */
package com.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.business.activity.WebViewActivity
import com.business.core.common.ui.view.BaseDialog
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.assistant.model.CommonPopuModel
import com.common.bis.utils.DensityUtil
import com.common.utils.AnimationTools
import kotlin.math.abs

class GoldCoachSelectionDialog : BaseDialog() {
    private val name1TextView: TextView by viewFinder(R.id.name01)
    private val name2TextView: TextView by viewFinder(R.id.name02)
    private val name3TextView: TextView by viewFinder(R.id.name03)
    private val name4TextView: TextView by viewFinder(R.id.name04)
    private val name5TextView: TextView by viewFinder(R.id.name05)
    private val name6TextView: TextView by viewFinder(R.id.name06)
    private val name7TextView: TextView by viewFinder(R.id.name07)
    private val name8TextView: TextView by viewFinder(R.id.name08)
    private val name9TextView: TextView by viewFinder(R.id.name09)
    private val myNameTextView: TextView by viewFinder(R.id.my_name)
    private val myNameLightTextView: TextView by viewFinder(R.id.my_name_light)
    private val additionalNumberTextView: TextView by viewFinder(R.id.additional_num)
    private val imageButton: TextView by viewFinder(R.id.image_btn)
    private val progressBar: ProgressBar by viewFinder(R.id.progress_bar)
    private val horizonLineImageView: ImageView by viewFinder(R.id.sun_line)
    private val sumImageView: ImageView by viewFinder(R.id.sun)
    private val lightNameTextView: TextView by viewFinder(R.id.text_btn)
    private val descriptionTextView: TextView by viewFinder(R.id.des_text)
    private val animationView: LottieAnimationView by viewFinder(R.id.lottie_bg)

    var model: CommonPopuModel? = null
    /**
     * Filled in onViewCreated in the order name01 to name09, so index i pairs with
     * coach_name_list[i].
     */
    var names: List<TextView>? = null
    /**
     * Stays false until the slide in doBtnAnimation completes, and decides whether a click starts
     * the wait or leaves for the web page.
     */
    var btnJumpAble = false

    override fun ableTouchOutsideDismiss(): Boolean {
        return false
    }

    override fun getDialogThemeStyle(): Int {
        return 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gold_coach_selection_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        names = arrayListOf(
            name1TextView,
            name2TextView,
            name3TextView,
            name4TextView,
            name5TextView,
            name6TextView,
            name7TextView,
            name8TextView,
            name9TextView
        )
        // initData must run before bindView, because bindView does nothing while model is null.
        initData()
        bindView()
    }

    private fun initData() {
        // as? turns a missing entry or a value of another type into null instead of throwing,
        // which leaves the dialog with its layout texts and no click handler.
        model = my_bundle?.getSerializable(GOLD_COACH_SELECTION_DIALOG) as? CommonPopuModel
    }

    private fun bindView() {
        model?.let { commonPopuModel ->
            commonPopuModel.extent_info?.run {
                // Names are matched by index. With a five-entry list, the last four views keep
                // their layout text, and any entries past the ninth are ignored.
                names?.forEachIndexed { index, textView ->
                    this.coach_name_list?.let {
                        if (index < it.size) {
                            textView.text = it[index]
                        }
                    }
                }
                myNameTextView.text = this.coach_name
                myNameLightTextView.text = this.coach_name
                additionalNumberTextView.text = this.finish_message
            }
            names?.forEach {
                // Each view draws its own number, so the nine pulses run out of step. For example,
                // 0.2 pulses from 0.85 to 1.0, 0.5 from 1.0 to 0.85, and 0.8 from 0.75 to 0.95.
                val random = Math.random()
                //确定第一个位置
                val fromPercent = if (random <= 0.3) {
                    0.85f
                } else if (random <= 0.6) {
                    1.0f
                } else {
                    0.75f
                }
                val toPercent = if (random <= 0.3) {
                    1.0f
                } else if (random <= 0.6) {
                    0.85f
                } else {
                    0.95f
                }
                val animationSet = AnimationSet(true)
                AnimationTools.heartAnimation(animationSet, fromPercent, toPercent, 800)
                it.startAnimation(animationSet)
            }

            imageButton.setOnClickListener {        //首次显示时点击开奖， 之后再次点击跳转h5页
                if (btnJumpAble) {
                    if (!TextUtils.isEmpty(commonPopuModel.url)) {
                        WebViewActivity.enter(context, commonPopuModel.url)
                    }
                    // The dialog closes even when url is empty, so a click in this phase always
                    // ends the popup.
                    dismissAllowingStateLoss()
                } else if (progressBar.visibility != View.VISIBLE) {
                    // Checking the bar's visibility makes repeated taps during the wait do
                    // nothing, since only the end of the slide in doBtnAnimation hides the bar
                    // again.
                    progressBar.visibility = View.VISIBLE
                    lightNameTextView.visibility = View.INVISIBLE
                    doScene()
                }
            }
        }
    }

    private fun doBtnAnimation() {
        val set = AnimationSet(true)
        AnimationTools.alphaAnimation(set, 1f, 0f, 800)
        AnimationTools.scaleAnimation(set, 1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 800, true, -1, -1)
        // The one set is shared by all nine names, so they fade and shrink to their centres
        // together over 800 ms.
        names?.forEach { it.startAnimation(set) }
        // The plain name is swapped for its highlighted copy, which then rises with the sun, the
        // line and the description.
        myNameTextView.visibility = View.INVISIBLE
        myNameLightTextView.visibility = View.VISIBLE
        horizonLineImageView.visibility = View.VISIBLE
        descriptionTextView.visibility = View.VISIBLE
        animationView.setAnimation("jinpai2021bgjson.json")
        animationView.repeatCount = -1
        animationView.playAnimation()
        // Receives values up to 35 dp converted to pixels over 1000 ms, and each value moves the
        // four views up by that amount.
        AnimationTools.addValueChangeListener(DensityUtil.dip2px(context, 35.toDouble()).toFloat(), 1000.toLong()) {
            sumImageView.translationY = -it
            myNameLightTextView.translationY = -it
            horizonLineImageView.translationY = -it
            descriptionTextView.translationY = -it
            // Reaching the full 35 dp ends the wait: the progress bar hides, the label comes back
            // with new text, and the next click opens the url.
            if (abs(it) == DensityUtil.dip2px(context, 35.toDouble()).toFloat()) {
                progressBar.visibility = View.INVISIBLE
                lightNameTextView.visibility = View.VISIBLE
                lightNameTextView.text = "拉票提升名次"
                btnJumpAble = true
            }
        }

        val set3 = AnimationSet(true)
        AnimationTools.alphaAnimation(set3, 0f, 1f, 1500)
        // The extra message fades in over 1500 ms, longer than the 1000 ms slide.
        additionalNumberTextView.startAnimation(set3)
        additionalNumberTextView.visibility = View.VISIBLE
    }

    val fromToArray = Array(3) {
        Array(2) { 0.95f }
    }

    private fun doScene() {
    }

    companion object {
        const val GOLD_COACH_SELECTION_DIALOG = "GoldCoachSelectionDialog"
    }
}
