package com.common.assistant.model

/**
 * Extra data a WeChat message carries back to the app (JSON in extMsg); type 1 means "open link".
 */
class WXExtData {
    @JvmField
    var type: Int = 0

    @JvmField
    var link: String? = null
}
