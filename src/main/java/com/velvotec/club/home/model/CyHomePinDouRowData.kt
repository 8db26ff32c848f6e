/*
 * Holds one or two publications side by side in a row; right may be null.
 */
package com.velvotec.club.home.model

import com.velvotec.club.pindou.api.PinDouPublication

data class CyHomePinDouRowData(
    val left: PinDouPublication,
    val right: PinDouPublication? = null,
)
