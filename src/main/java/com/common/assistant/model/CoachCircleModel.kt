package com.common.assistant.model

import com.common.bis.model.forum.ForumTopicModel

/**
 * Home-page coach-circle block: hot topics, urgent questions and the latest topics.
 */
data class CoachCircleModel(
    var top_topic: List<ForumTopicModel>? = null,
    var ask_topic: List<ForumTopicModel>? = null,
    var topic: List<ForumTopicModel>? = null,
)
