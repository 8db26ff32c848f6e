/*
 * Gson fills two nullable string arrays from the JSON keys course1_qids and course3_qids; either
 * may stay null.
 */
package com.common.model

import com.google.gson.annotations.SerializedName

class VideoSkillsQidsModel {

    @SerializedName("course1_qids") var idArrayList01: Array<String>? = null
    @SerializedName("course3_qids") var idArrayList04: Array<String>? = null

}
