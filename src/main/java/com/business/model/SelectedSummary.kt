/*
 * The count, total price and list of selected MJSkuItem entries.
 */
package com.business.model

data class SelectedSummary(val count: Int, val totalPrice: Double, val selectedItems: List<MJSkuItem>)
