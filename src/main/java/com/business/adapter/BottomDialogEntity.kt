/*
 * Holds a display name and a selection flag, which defaults to false.
 */
package com.business.adapter

data class BottomDialogEntity @JvmOverloads constructor(
        val name: String,
        val isSelected: Boolean = false
)
