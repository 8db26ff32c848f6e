package com.velvotec.club.common.base

/**
 * Preferences file and key for a skipped update version.
 */
private const val PREF_UPDATE = "cy_update_prefs"
private const val KEY_SKIPPED_VERSION = "skipped_version"
