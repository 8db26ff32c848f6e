package com.common.assistant.model

/**
 * Call rules of one contact dialog: working hours ("9:00,20:00"), holiday and make-up workday
 * dates (each "start,end" or one day) and the tips shown outside working time.
 */
data class ContactUsDialogModel(
    val callTip: String = "",
    val holidayTip: String = "",
    val timeSegment: String = "",
    val supplementaryWorkLimit: List<String>? = null,
    val holidayLimit: List<String>? = null,
)
