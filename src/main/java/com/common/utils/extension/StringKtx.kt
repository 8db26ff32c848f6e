/*
 * Runs the block with the string only when it is neither null nor empty.
 */
package com.common.utils.extension

import android.text.TextUtils

fun String?.okAction(block: (String) -> Unit) {
    if (!TextUtils.isEmpty(this)) {
        block.invoke(this!!)
    }

}
