/*
 * Bundles title lines, message items, price info and a URL; every field is nullable, so any may be
 * absent.
 */
package com.common.model

import com.common.model.vip.MsgListItem
import com.common.model.vip.ProductPriceInfo

data class VipDialogInfo (
        val top_title: List<String>?,
        val msg_list: List<MsgListItem>?,
        val product_price_info: ProductPriceInfo?,
        val quanke_pay_success_url: String?
)
