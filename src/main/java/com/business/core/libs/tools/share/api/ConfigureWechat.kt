/*
 * Holds the WeChat channel id and secret; being a plain class, its equality is by reference.
 */
package com.business.core.libs.tools.share.api

class ConfigureWechat(var channelId: String, var channelSecret: String)
