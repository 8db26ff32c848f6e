/*
 * Stores the user's privacy switches as booleans in the shared preferences returned by
 * getSharedPreference, one key per switch, with a getter and setter pair for each. Getters fall
 * back to false when a key was never written, except personalized recommendation, which defaults
 * to true. syncPrivacySettings writes three of the switches in one call and leaves personalized
 * recommendation untouched.
 */
package com.business.core.libs.privacy

import android.content.Context

object CLPrivacy {
    private const val KEY_SAVE_HANDLED_VIOLATIONS = "saveHandledViolations"
    private const val KEY_SMS_REMINDER = "smsReminder"
    private const val KEY_PAPER_IDENTITY = "paperIdentity"
    private const val KEY_PERSONALIZED_RECOMMENDATION = "personalizedRecommendation"

    /**
     * 同步隐私协议设置到SP
     */
    @JvmStatic
    fun syncPrivacySettings(context: Context, saveHandledViolationsEnable: Boolean, smsReminderEnabled: Boolean, savePaperIdentityEnabled: Boolean) {
        // Each setter calls its own apply(), so the getters see the new values at once while the
        // disk writes happen asynchronously; the order of these three calls does not matter.
        setSaveHandledViolationsEnabled(context, saveHandledViolationsEnable)
        setSMSReminderEnabled(context, smsReminderEnabled)
        setSavePaperIdentityEnabled(context, savePaperIdentityEnabled)
    }

    @JvmStatic
    fun isSaveHandledViolationsEnabled(context: Context): Boolean {
        return getSharedPreference(context).getBoolean(KEY_SAVE_HANDLED_VIOLATIONS, false)
    }

    @JvmStatic
    fun setSaveHandledViolationsEnabled(context: Context, enabled: Boolean) {
        getSharedPreference(context).edit().putBoolean(KEY_SAVE_HANDLED_VIOLATIONS, enabled).apply()
    }

    @JvmStatic
    fun isSMSReminderEnabled(context: Context): Boolean {
        return getSharedPreference(context).getBoolean(KEY_SMS_REMINDER, false)
    }

    @JvmStatic
    fun setSMSReminderEnabled(context: Context, enabled: Boolean) {
        getSharedPreference(context).edit().putBoolean(KEY_SMS_REMINDER, enabled).apply()
    }

    @JvmStatic
    fun isSavePaperIdentityEnabled(context: Context): Boolean {
        return getSharedPreference(context).getBoolean(KEY_PAPER_IDENTITY, false)
    }

    @JvmStatic
    fun setSavePaperIdentityEnabled(context: Context, enabled: Boolean) {
        getSharedPreference(context).edit().putBoolean(KEY_PAPER_IDENTITY, enabled).apply()
    }

    @JvmStatic
    fun isPersonalizedRecommendationEnabled(context: Context): Boolean {
        // Unlike the other switches, this one reads as enabled until it is explicitly turned off.
        return getSharedPreference(context).getBoolean(KEY_PERSONALIZED_RECOMMENDATION, true)
    }
    @JvmStatic
    fun setPersonalizedRecommendationEnabled(context: Context, enabled: Boolean) {
        getSharedPreference(context).edit().putBoolean(KEY_PERSONALIZED_RECOMMENDATION, enabled).apply()
    }
}
