/*
 * A mutable holder for the plaza Sort, which defaults to POPULAR like the plaza state.
 */
package com.velvotec.club.home.model

data class CyHomePinDouSortData(
    var sort: CyHomePinDouPlazaData.Sort = CyHomePinDouPlazaData.Sort.POPULAR,
)
