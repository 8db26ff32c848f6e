/*
 * Holds a nullable list of CyIntroduceModel items, the same shape as CyIntroduceData.
 */
package com.velvotec.club.home.model

data class CyPostData(
    var list: List<CyIntroduceModel>?
)
