/*
 * Holds the QQ channel id and secret, with value-based equality.
 */
package com.business.core.libs.tools.share.api

data class ConfigureQQ(var channelId: String, var channelSecret: String)
