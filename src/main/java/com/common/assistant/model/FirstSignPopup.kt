package com.common.assistant.model

/**
 * Super-coin sign-in popup for new users: picture, title, button text, the page the button opens,
 * the toast shown on click, and whether it is an operator (ad) popup.
 */
data class FirstSignPopup(
    var title: String? = null,
    var img: String? = null,
    var button_txt: String? = null,
    var popup_url: String? = null,
    var toast_txt: String? = null,
    var isOperator: Boolean = false,
)
