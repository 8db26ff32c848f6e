/*
 * Hands out notification channel IDs, creating each channel the first time it is requested on API
 * 26 and above. Every getter asks the system NotificationManager for the channel, builds and
 * registers it only when it is missing, and returns the ID on every API level, so callers can pass
 * the result straight to a notification builder. Below API 26 nothing is created and the ID is
 * just returned. Existing channels are left alone, so changing a name or importance in code does
 * not reach a channel already on the device.
 */
package com.business.core.libs.compat.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.velvotec.club.R

/**
 * 通知栏管理类
 *
 */
object CLNotificationCompat {

    /**
     * Fixed IDs of the three built-in channels; changing one creates a new channel instead of
     * renaming the old one.
     */
    private const val CHANNEL_ID_DEFAULT = "DefaultChannel"
    private const val CHANNEL_ID_IM = "IMChannel"
    private const val CHANNEL_ID_DOWNLOAD = "DownloadChannel"

    /**
     * 默认的渠道ID
     */
    fun getDefaultChannelId(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager(context)
            if (notificationManager.getNotificationChannel(CHANNEL_ID_DEFAULT) == null) {
                val channelName = context.getString(R.string.cls_notification_channel_default)
                val channel = NotificationChannel(
                    CHANNEL_ID_DEFAULT,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
        }
        return CHANNEL_ID_DEFAULT
    }

    /**
     * IM（即时通讯）的渠道ID
     */
    fun getIMChannelId(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager(context)
            if (notificationManager.getNotificationChannel(CHANNEL_ID_IM) == null) {
                val channelName = context.getString(R.string.cls_notification_channel_im)
                // IMPORTANCE_HIGH lets IM notifications make sound and appear as heads-up.
                val channel = NotificationChannel(
                    CHANNEL_ID_IM,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }
        }
        return CHANNEL_ID_IM
    }

    /**
     * 下载的渠道ID
     */
    fun getDownloadChannelId(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager(context)
            if (notificationManager.getNotificationChannel(CHANNEL_ID_DOWNLOAD) == null) {
                val channelName = context.getString(R.string.cls_notification_channel_download)
                // IMPORTANCE_LOW shows download notifications without sound.
                val channel = NotificationChannel(
                    CHANNEL_ID_DOWNLOAD,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channel)
            }
        }
        return CHANNEL_ID_DOWNLOAD
    }

    /**
     * 自定义的渠道ID
     */
    fun getCustomChannelId(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int
    ): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager(context)
            // A channel already registered under channelId is kept as is, so channelName and
            // importance from this call are ignored for it.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(channelId, channelName, importance)
                notificationManager.createNotificationChannel(channel)
            }
        }
        return channelId
    }

    /**
     * 通知管理者
     */
    private fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

}
