package com.common.supercoach.reserve.model

/**
 * Practice place of a booking: id, name, street address, city and coordinates. All six are
 * required non-null strings.
 */
data class DatecarlistItemAddress(
    var id: String,
    var name: String,
    var address: String,
    var city: String,
    var latitude: String,
    var longitude: String,
)
