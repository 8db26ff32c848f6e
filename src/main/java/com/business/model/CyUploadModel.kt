/*
 * Wraps a nullable map from string keys to string values, held as files.
 */
package com.business.model

data class CyUploadModel(
    val files:Map<String,String>?
)
