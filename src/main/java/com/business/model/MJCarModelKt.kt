/*
 * Extension functions that total the selected SKUs of one car model or a list of models, walking
 * car model to product item to SKU and checking each SKU's isSelected flag. JvmName fixes the name
 * of the Java-facing class.
 */
@file:JvmName("MJCarModelKt")

package com.business.model

fun MJCarModel.getSelectedSkuCount(): Int {
    return this.list.sumOf { productItem ->
        productItem.list.count {
            it.isSelected
        }
    }
}

fun MJCarModel.getSelectedTotalPrice(): Double {
    return this.list.sumOf { productItem ->
        productItem.list.sumOf {
            // Unselected SKUs add 0.0, so selected prices 10.0 and 5.5 give 15.5.
            if (it.isSelected) it.price else 0.0
        }
    }
}

fun MJCarModel.getSelectedSkuItems(): List<MJSkuItem> {
    return this.list.flatMap { productItem ->
        productItem.list.filter { it.isSelected }
    }
}

/**
 * Count and total come from one flattened list, so both describe the same SKUs.
 */
fun MJCarModel.getSelectedSummary(): SelectedSummary {
    val skus = this.getSelectedSkuItems()
    val count = skus.size
    val total = skus.sumOf { it.price }
    return SelectedSummary(count, total, skus)
}

fun List<MJCarModel>.getSelectedSkuCount(): Int {
    return this.sumOf { it.getSelectedSkuCount() }
}

fun List<MJCarModel>.getSelectedTotalPrice(): Double {
    return this.sumOf { it.getSelectedTotalPrice() }
}

fun List<MJCarModel>.getSelectedSkuItems(): List<MJSkuItem> {
    return this.flatMap { it.getSelectedSkuItems() }
}
