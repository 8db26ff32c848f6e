package com.common.assistant.model

import com.business.model.City
import com.common.model.ExamCity

/**
 * One row of a letter-indexed city list: the city (or exam city) and the first letter of its
 * pinyin that the list is sorted and sectioned by.
 */
data class SortObject(
    var letter: String? = null,
    var city: City? = null,
    var examCity: ExamCity? = null,
)
