/*
 * Adds a reified Context extension that launches activity T with a plain Intent.
 */
package com.common.bis.agent

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this,T::class.java))
}
