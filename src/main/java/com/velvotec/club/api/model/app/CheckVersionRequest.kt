/*
 * Carries the app's version string and channel for a version check.
 */
package com.velvotec.club.api.model.app

data class CheckVersionRequest(val version: String, val channel: String)
