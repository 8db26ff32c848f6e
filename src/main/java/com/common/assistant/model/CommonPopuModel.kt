package com.common.assistant.model

import java.io.Serializable

/**
 * A server-configured popup: title, description, button text and the page the button opens;
 * extent_info carries the extra data of the gold-coach popups.
 */
data class CommonPopuModel(
    var title: String? = null,
    var desc: String? = null,
    var button_txt: String? = null,
    var url: String? = null,
    var extent_info: ExtentInfo? = null,
) : Serializable {

    data class ExtentInfo(
        var coach_name: String? = null,
        var coach_name_list: List<String>? = null,
        var finish_message: String? = null,
        var img_list: List<String>? = null,
    ) : Serializable
}
