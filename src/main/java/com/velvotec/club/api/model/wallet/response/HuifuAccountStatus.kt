/*
 * Maps the open and business status codes to one account stage.
 */
package com.velvotec.club.api.model.wallet.response

/**
 * 汇付账户审核状态
 *
 * 取值：
 * - 0：处理中
 * - 1：成功
 * - 2：失败
 */
object HuifuAccountStatus {
    const val PROCESSING = 0
    const val SUCCESS = 1
    const val FAILED = 2

    fun isCertified(openStatus: Int?, busiStatus: Int?): Boolean {
        return openStatus == SUCCESS && busiStatus == SUCCESS
    }

    fun getStage(
        openStatus: Int?,
        busiStatus: Int?,
        bankCardHolder: String?,
        bankCardNo: String?,
        bankProvinceCode: String?,
        bankCityCode: String?
    ): HuifuAccountStage {
        // Either status null means not submitted, even when the other is set.
        val opt = openStatus ?: return HuifuAccountStage.NOT_SUBMITTED
        val busi = busiStatus ?: return HuifuAccountStage.NOT_SUBMITTED

        return when {
            opt == FAILED -> HuifuAccountStage.OPEN_FAILED
            // Open statuses other than 1 or 2, such as 0, count as processing.
            opt != SUCCESS -> HuifuAccountStage.OPEN_PROCESSING
            // Open succeeded here: busi 1 is certified, 2 fails, anything else is processing.
            isCertified(opt, busi) -> HuifuAccountStage.CERTIFIED
            busi == FAILED -> HuifuAccountStage.BUSI_FAILED
            else -> HuifuAccountStage.BUSI_PROCESSING
        }
    }
}
