/*
 * Parcelable category record; @Parcelize generates the parceling code from these four constructor
 * properties.
 */
package com.velvotec.club.home.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityCategoryModel(
    val channel: String?,
    val id: String,
    val name: String,
    val is_def: String?
) : Parcelable
