/*
 * A province's id and name, with its list of cities.
 */
package com.business.model

data class Province(
    val id: String,
    val name: String,
    val cities: List<City>
)
