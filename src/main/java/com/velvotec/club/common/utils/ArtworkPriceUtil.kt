/*
 * Works out the price to show for an artwork and formats it as text. displayPrice chooses between
 * free, a set real price, and the base price with an optional discount. formatPrice then drops
 * needless decimals.
 */
package com.velvotec.club.common.utils

import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel

/**
 * Shared pricing helpers for artworks.
 */
object ArtworkPriceUtil {

    fun isDiscountEnabled(openDiscount: Int, discount: Int): Boolean {
        // The discount counts tenths and applies only when openDiscount is 1 and the value is
        // 1..9, so 8 means 80 percent of the price.
        return openDiscount == 1 && discount in 1..9
    }

    fun discountedPrice(basePrice: Double, discount: Int): Double {
        // For example, 100.0 with discount 8 gives 100.0 * 8 / 10.0 = 80.0.
        return basePrice * discount / 10.0
    }

    fun getDisplayPrice(basePrice: Double, discount: Int, openDiscount: Int): Double {
        return if (isDiscountEnabled(openDiscount, discount)) {
            discountedPrice(basePrice, discount)
        } else {
            basePrice
        }
    }

    fun formatPrice(price: Double): String {
        // Whole values print with no decimals, so 80.0 gives "80". Other values are rounded to two
        // places and trailing zeros are stripped, so 12.50 gives "12.5".
        return if (price % 1.0 == 0.0) {
            price.toInt().toString()
        } else {
            String.format("%.2f", price).trimEnd('0').trimEnd('.')
        }
    }

    fun UserArtworkModel.displayPrice(): Double {
        // chargeMethod 2 shows 0 whatever the price. A positive realPrice is returned without any
        // discount, and a non-positive price also yields 0.
        if (chargeMethod == 2) {
            return 0.0
        }
        if (realPrice > 0) {
            return realPrice
        }
        if (price > 0) {
            return getDisplayPrice(price, discount, openDiscount)
        }
        return 0.0
    }

    fun displayPriceText(model: UserArtworkModel): String {
        return formatPrice(model.displayPrice())
    }
}
