/*
 * Groups a work's fields, each with a default, so CyProductionCreate() needs no arguments.
 */
package com.velvotec.club.home.model

data class CyProductionCreate(
    val workId: Long = 0L,
    var title: String? = null,
    var desc: String? = null,
    var content: String? = null,
    var type: Int = 0,
    var cover_url: String? = null,
    var images: String? = null,
    var charge_method: Int = 0,
    var price: String? = null,
    var discount: String? = null,
    var open_discount: Int = 0,
)
