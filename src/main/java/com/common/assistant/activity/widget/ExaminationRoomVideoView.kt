/*
 * A card that stays hidden until data arrives, then shows either a list of exam-room videos or a
 * fallback image, depending on the model's has_course flag. setDatas decides the visibility of
 * every section, passes the video list to the adapter and fills up to three tag labels through
 * setTagView. It also wires click handlers that log an event and open a web page. Exposure comes
 * from ExposureFrameLayout: setDatas clears isExposed so the next exposure() call, triggered by
 * measuring or scrolling, can fire again. exposureType selects both the adapter's voice mode and
 * which sections appear.
 */
package com.common.assistant.activity.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.business.activity.WebViewActivity
import com.business.adapter.ExaminationVideoAdapter
import com.business.core.event.EventAgent
import com.business.core.libs.ktx.CLDelegates
import com.common.GlideHelper.GlideLoaderHelper
import com.common.assistant.R
import com.common.assistant.model.IndexTaskModel
import com.common.assistant.model.IndexTaskTagModel

class ExaminationRoomVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ExposureFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created once in init with an empty list; setDatas replaces its contents with each new
     * model's list.
     */
    private val mAdapter: ExaminationVideoAdapter
    private val recyclerView: RecyclerView
    private val noVideoLayout: View by CLDelegates.viewFinder(this, R.id.layout_image)

    /*bottom*/
    private val moreLayout: View by CLDelegates.viewFinder(this, R.id.bottom_more_layout)
    private val moreTextView: TextView by CLDelegates.viewFinder(this, R.id.bottom_more_text)

    private val titleLayout: View by CLDelegates.viewFinder(this, R.id.banner_layout)
    private val topDivider: View by CLDelegates.viewFinder(this, R.id._line)
    private val titleTextView: TextView by CLDelegates.viewFinder(this, R.id.tv_top_title)
    private val noVideoImageView: ImageView by CLDelegates.viewFinder(this, R.id.iv_image)

    private val tag1TextView: TextView by CLDelegates.viewFinder(this, R.id.tv_tag_01)
    private val tag2TextView: TextView by CLDelegates.viewFinder(this, R.id.tv_tag_02)
    private val tag3TextView: TextView by CLDelegates.viewFinder(this, R.id.tv_tag_03)


    init {
        LayoutInflater.from(context).inflate(R.layout.examination_room_video_view, this)
        recyclerView = findViewById(R.id.recycler_view)
        // The card starts hidden; only a non-null model passed to setDatas makes it visible.
        visibility = View.GONE

        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = ExaminationVideoAdapter(mutableListOf())
        recyclerView.adapter = mAdapter
    }


    fun setDatas(model: IndexTaskModel?) {
        context ?: return

        model?.run {
            // Clearing the flag lets exposure() log again for each new model, still subject to the
            // checks inside exposure().
            isExposed = false
            visibility = View.VISIBLE

            // has_course is compared as the string "1"; any other value, including null, takes the
            // fallback-image branch.
            if ("1" == model.has_course) {
                recyclerView.visibility = View.VISIBLE
                noVideoLayout.visibility = View.GONE
                // The adapter's voice mode follows the exposure type read from the XML attributes.
                mAdapter?.isVoice = this@ExaminationRoomVideoView.exposureType == ExposureFrameLayout.TYPE_VOICE_PLAY
                mAdapter?.setNewData(list)

                // total_course must be a non-empty numeric string: "12" shows the footer and "0"
                // hides it. Integer.parseInt throws NumberFormatException on text such as "abc".
                if (!TextUtils.isEmpty(model.total_course) && Integer.parseInt(model.total_course) > 0) {
                    moreLayout.visibility = View.VISIBLE
                    moreTextView.text = "查看全部考场视频，我要推广"
                    // promotion_url is read when the click happens; an empty URL only logs the
                    // event.
                    moreTextView.setOnClickListener {
                        EventAgent.onEvent("378_home_page", "点击考场视频-查看全部视频")
                        if (!TextUtils.isEmpty(promotion_url)) {
                            WebViewActivity.enter(context, promotion_url)
                        }
                    }
                } else {
                    moreLayout.visibility = View.GONE
                }

                // The title and tags appear only for the main-page type with a non-empty tag list;
                // the top divider is hidden in both branches.
                if (model.tags != null && model.tags?.isNotEmpty() == true && this@ExaminationRoomVideoView.exposureType == ExposureFrameLayout.TYPE_MAIN_PAGE) {
                    titleLayout.visibility = View.VISIBLE
                    topDivider.visibility = View.GONE
                    titleTextView.text = model.top_title
                    setTagView(model.tags)
                } else {
                    titleLayout.visibility = View.GONE
                    topDivider.visibility = View.GONE
                }
            } else {
                recyclerView.visibility = View.GONE
                titleLayout.visibility = View.GONE
                moreLayout.visibility = View.GONE
                topDivider.visibility = View.GONE
                // Without courses, the voice-play type shows no content section. Other types show
                // the image only when pic is non-empty.
                if (this@ExaminationRoomVideoView.exposureType == ExposureFrameLayout.TYPE_VOICE_PLAY) {
                    noVideoLayout.visibility = View.GONE
                } else if (TextUtils.isEmpty(model.pic)) {
                    noVideoLayout.visibility = View.GONE
                } else {
                    noVideoLayout.visibility = View.VISIBLE
                    GlideLoaderHelper.getInstance().displayImage(Glide.with(context), model.pic, noVideoImageView)
                    noVideoImageView.setOnClickListener {
                        EventAgent.onEvent("378_home_page", "点击考场视频-招募拍摄合伙人图片")
                        if (!TextUtils.isEmpty(model.pic_url)) {
                            WebViewActivity.enter(context, model.pic_url)
                        }
                    }
                }
            }
        } ?: run { visibility = View.GONE }
    }

    /**
     * Fills the first three tag labels in list order and ignores entries past index 2. Labels are
     * only ever made visible here. Color.parseColor accepts strings like "#FF6600" and throws on
     * text it cannot parse. The cast requires each label's background to be a GradientDrawable.
     */
    private fun setTagView(tags: List<IndexTaskTagModel>?) {
        tags?.let {
            for (i in 0 until it.size) {
                when (i) {
                    // The text is always set; the text and background colors are applied only when
                    // their strings are non-empty.
                    0 -> {
                        tag1TextView?.visibility = View.VISIBLE
                        tag1TextView.text = it.get(i)?.text
                        if (!TextUtils.isEmpty(it.get(i)?.color)) {
                            tag1TextView.setTextColor(Color.parseColor(it.get(i)?.color))
                        }
                        if (!TextUtils.isEmpty(it.get(i)?.bg_color)) {
                            (tag1TextView?.background as GradientDrawable).setColor(Color.parseColor(it.get(i)?.bg_color))
                        }
                    }

                    1 -> {
                        tag2TextView?.visibility = View.VISIBLE
                        tag2TextView.text = it.get(i)?.text
                        if (!TextUtils.isEmpty(it.get(i)?.color)) {
                            tag2TextView.setTextColor(Color.parseColor(it.get(i)?.color))
                        }
                        if (!TextUtils.isEmpty(it.get(i)?.bg_color)) {
                            (tag2TextView?.background as GradientDrawable).setColor(Color.parseColor(it.get(i)?.bg_color))
                        }
                    }

                    2 -> {
                        tag3TextView?.visibility = View.VISIBLE
                        tag3TextView.text = it.get(i)?.text
                        if (!TextUtils.isEmpty(it.get(i)?.color)) {
                            tag3TextView.setTextColor(Color.parseColor(it.get(i)?.color))
                        }
                        if (!TextUtils.isEmpty(it.get(i)?.bg_color)) {
                            (tag3TextView?.background as GradientDrawable).setColor(Color.parseColor(it.get(i)?.bg_color))
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Skipped when exposure is not needed, when it was already logged for this model, or when
     * isShade reports the card hidden or under 15% on screen. isExposed is set for every type, but
     * only the voice-play type logs an event here.
     */
    override fun exposure() {
        if (!needExposure || isExposed || isShade) {
            return
        }
        isExposed = true
        if (exposureType == ExposureFrameLayout.TYPE_VOICE_PLAY) {
            EventAgent.onEvent("512_voice_light_auto_play", "考场视频-语音播报展示")
        }
    }

}
