package com.common.model.vip

/**
 * One VIP product offered for purchase: price, original price or, for product type 2, the
 * discount text, description, activity title, and "1" in show_recommend_tag to show the
 * recommend tag.
 */
data class ProductListModel(
  var price: String? = null,
  var orig_price: String? = null,
  var discount_title: String? = null,
  var describe_title: String? = null,
  var activity_title: String? = null,
  var vipkc_product_type: Int = 0,
  @JvmField
  var show_recommend_tag: String? = null,
)
