/*
 * Holds the Weibo id, secret and redirect URL; channelScope is a fixed comma-separated permission
 * list outside the constructor, so equals and copy ignore it.
 */
package com.business.core.libs.tools.share.api

data class ConfigureWeibo(var channelId: String, var channelSecret: String, var channelRedirecturl: String) {
    val channelScope: String = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write"
}
