package com.common.assistant.model

/**
 * One entry of the contact phone menu; a non-empty extras list opens a sub-menu instead of
 * calling.
 */
data class PhoneListItem(
    val dialogId: String? = null,
    val name: String = "",
    val phone: String = "",
    val extras: List<PhoneListItem>? = null,
)
