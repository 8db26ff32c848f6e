/*
 * Names the five value kinds a preference entry can be stored as.
 */
package com.common.assistant.debug.preference.model

/**
 * <p>shared_preference存储类型</p>
 */
enum class PreferenceType {
    Boolean, String, Long, Float, Integer,
}
