package com.common.widget

import com.common.assistant.activity.widget.FlipperItemData

/**
 * One rotating "dynamic" topic of CoachCircleView: the topic id to open and its text.
 */
class CoachCircleDynamicModel(val tid: String) : FlipperItemData {
    var content: String? = null
}
