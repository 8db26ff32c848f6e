package com.business.core.libs.cloperationview

/**
 * Response of an operation slot request; data holds the ad to show.
 */
class ClOperationAdModel {
    var data: DataBean? = null

    class DataBean {
        var id: String? = null
        var version: String? = null
        /** image url */
        var url: String? = null
        var link: String? = null
        /** seconds the ad stays visible; empty or 0 means until closed */
        var lifetime: String? = null
    }
}
