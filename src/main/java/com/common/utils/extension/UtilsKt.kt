/*
 * Edits and returns the receiver itself rather than a copy.
 */
package com.common.utils.extension

/**
 * 将值为null的项替换为空字符串
 **/
fun Map<String, String>.filterNullValue(): Map<String, String> {

    return apply {
        for ((key, value) in entries.iterator()) {
            // The cast needs a map that is mutable at runtime.
            if (value == null) (this as MutableMap<String, String>).put(key, "")
        }
    }

}
