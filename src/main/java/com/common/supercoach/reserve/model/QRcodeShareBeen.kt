/*
 * Wraps a single qrcode string in a mutable data class.
 */
package com.common.supercoach.reserve.model

data class QRcodeShareBeen(
    var qrcode: String
)
