package com.common.assistant.activity.widget

/**
 * Marker for the items a FlipperView cycles through.
 */
interface FlipperItemData
