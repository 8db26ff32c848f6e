/*
 * Holds two independent nullable PopupBox values; either one may be missing.
 */
package com.common.model

data class VipIntroPopupModel(
        val intro_back_popup: PopupBox?,
        val intro_back_popup2: PopupBox?
)
