/*
 * Wraps a nullable, reassignable list of CyIntroduceModel entries in a data class.
 */
package com.velvotec.club.home.model

data class CyIntroduceData(
    var list: List<CyIntroduceModel>?
)
