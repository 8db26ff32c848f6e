package com.common.assistant.model

/**
 * Customer-service contact config (online param "king_contact_config"): phone menu, contact
 * channels and per-dialog call rules keyed by dialogId.
 */
data class PhoneCCModel(
    val phoneList: List<PhoneListItem>? = null,
    val contactUsPhone: String = "",
    val contactUsQQ: String = "",
    val contactUsWX: String = "",
    val audioServiceTel: String = "",
    val officialUrl: String = "",
    val clauseUrl: String = "",
    val slogan: String = "",
    val contactUsDialogMap: Map<String, ContactUsDialogModel>? = null,
)
