/*
 * Builds a community summary block. When the community hide switch is on, the view is set to GONE
 * and nothing is inflated; otherwise its layout is inflated in init. setData clears the group
 * container and appends up to three rows in a fixed order (hot, question, dynamic), each built by
 * addDataViewFromType from a non-empty topic list. Hot and question rows show only the first
 * topic, while the dynamic row feeds every topic to a FlipperView. Tapping any row logs an event
 * and passes the topic id to click, which opens the topic's community detail page in
 * WebViewActivity.
 */
package com.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.business.activity.WebViewActivity
import com.business.core.event.EventAgent
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.assistant.KotlinUtils
import com.common.assistant.activity.widget.ExposureFrameLayout
import com.common.assistant.activity.widget.FlipperAdapter
import com.common.assistant.activity.widget.FlipperView
import com.common.assistant.biz.config.CommunityConfig
import com.common.assistant.model.CoachCircleModel
import com.common.bis.model.forum.ForumTopicModel

class CoachCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ExposureFrameLayout(context, attrs, defStyleAttr) {
    /**
     * These views are resolved through viewFinder by ids from coach_circle_view, so they are used
     * only after the inflate in init; in the hidden branch none of them is touched.
     */
    private val titleLayout: View by viewFinder<View>(R.id.title_layout)
    private val moreTextView: TextView by viewFinder<TextView>(R.id.bottom_more_text)
    private val topicLayout: LinearLayout by viewFinder<LinearLayout>(R.id.group_root)

    override fun exposure() {

    }

    init {
        if (CommunityConfig.communityHide()) {  //社区-屏蔽开关
            visibility = GONE
        } else {
            // Passing this as the root attaches the layout's children directly to this view,
            // before the listeners below look up the title and more views.
            LayoutInflater.from(context).inflate(R.layout.coach_circle_view, this)
            titleLayout.setOnClickListener {    //点击标题
            }
            moreTextView.setOnClickListener {   //点击更多
            }
        }
    }

    fun setData(data: CoachCircleModel?) {
        // A null model leaves the previous rows in place; only a non-null model clears and
        // rebuilds them.
        data?.apply {
            // Clearing first keeps repeated setData calls from stacking duplicate rows.
            if (topicLayout.childCount != 0) {  //清空数据
                topicLayout.removeAllViews()
            }
            // The order of these three checks sets the row order: a model with only ask_topic and
            // topic yields a question row followed by a dynamic row.
            if (!top_topic.isNullOrEmpty()) {     //热门
                addDataViewFromType(TYPE_HOT, top_topic!!)
            }
            if (!ask_topic.isNullOrEmpty()) {   //急问
                addDataViewFromType(TYPE_QUESTION, ask_topic!!)
            }
            if (!topic.isNullOrEmpty()) {   //动态
                addDataViewFromType(TYPE_DYNAMIC, topic!!)
            }
        }
    }

    private fun addDataViewFromType(mType: String, list: List<ForumTopicModel>) {
        // Callers pass only non-empty lists, so index 0 exists; hot and question rows ignore any
        // later entries.
        val model = list[0]
        when (mType) {
            TYPE_HOT -> {
                val childHot = LayoutInflater.from(context).inflate(R.layout.coach_circle_view_child_hot, null)
                val hot = childHot.findViewById<TextView>(R.id.tv_hot)
                hot.setOnClickListener {
                    EventAgent.onEvent("378_home_page", "点击热门帖子")
                    click(model.tid)
                }
                setTextString(hot, model.content)
                topicLayout.addView(childHot)
            }
            TYPE_QUESTION -> {
                val childQuestion = LayoutInflater.from(context).inflate(
                    R.layout.coach_circle_view_child_question, null
                )
                val question = childQuestion.findViewById<TextView>(R.id.tv_question)
                question.setOnClickListener {
                    EventAgent.onEvent("378_home_page", "点击急问帖子")
                    click(model.tid)
                }
                setTextString(question, model.content)
                topicLayout.addView(childQuestion)
            }
            TYPE_DYNAMIC -> {
                // Builds one flipper item per topic in list order, copying tid and content: three
                // topics give three flipping items.
                val childDynamicViewList: MutableList<CoachCircleDynamicModel> = ArrayList()
                for (item in list) {
                    val dynamicModel = CoachCircleDynamicModel(item.tid)
                    dynamicModel.content = item.content

                    childDynamicViewList.add(dynamicModel)
                }
                val childDynamic = LayoutInflater.from(context).inflate(
                    R.layout.coach_circle_view_child_dynamic, null
                )
                val dynamic = childDynamic.findViewById<View>(R.id.layout_flipper_view) as FlipperView
                dynamic.setChildViewWidthMatch()
                dynamic.setFlipperData(
                    childDynamicViewList,
                    object : FlipperAdapter<CoachCircleDynamicModel> {
                        override fun bindItemView(
                            itemView: View,
                            position: Int,
                            itemDate: CoachCircleDynamicModel
                        ) {
                            val tvDynamic = itemView.findViewById<View>(R.id.tv_dynamic) as TextView
                            // Each flipper item gets the same indent prefix and its own tap
                            // target, which carries that item's tid.
                            setTextString(tvDynamic, itemDate.content!!)
                            tvDynamic.setOnClickListener {
                                EventAgent.onEvent("378_home_page", "点击动态帖子")
                                click(itemDate.tid)
                            }
                        }
                    })
                topicLayout.addView(childDynamic)
            }
            else -> {
            }
        }
    }

    /**
     * An empty tid opens nothing; otherwise the tid is placed into the community detail URI handed
     * to WebViewActivity.
     */
    private fun click(tid: String) {
        if (!TextUtils.isEmpty(tid)) {
            WebViewActivity.enter(context, "mj://community/detail?tid=$tid")
        }
    }

    /**
     * 设置文本
     */
    private fun setTextString(tv: TextView, content: String) {
        // The same marker string is used as the prepended prefix and as the second argument to
        // textCustomIndent, so changing one requires changing the other.
        val sb = StringBuilder()
        sb.append("*缩进*").append(content)
        tv.text = KotlinUtils.textCustomIndent(sb.toString(), "*缩进*")
    }

    /**
     * These are the type keys accepted by addDataViewFromType; any other value reaches its empty
     * else branch and adds no row.
     */
    companion object {
        /**
         * 热门
         */
        const val TYPE_HOT = "1"

        /**
         * 急问
         */
        const val TYPE_QUESTION = "2"

        /**
         * 动态
         */
        const val TYPE_DYNAMIC = "3"
    }

}
