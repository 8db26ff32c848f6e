/*
 * Pairs a nullable integer type code with a nullable PopupBox; either may be null.
 */
package com.common.model

data class VipHomeRealMockModel(
        val vipkc_type: Int?,
        val real_mock_popup: PopupBox?
)
