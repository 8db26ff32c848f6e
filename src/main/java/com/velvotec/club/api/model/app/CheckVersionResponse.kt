/*
 * Holds the version-check reply; SerializedName maps each snake_case key to a nullable property,
 * so an absent key leaves null.
 */
package com.velvotec.club.api.model.app

import com.google.gson.annotations.SerializedName

data class CheckVersionResponse(
    @SerializedName("should_update") val shouldUpdate: Boolean?,
    @SerializedName("force") val force: Boolean?,
    @SerializedName("version") val version: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("download_url") val downloadUrl: String?
)
