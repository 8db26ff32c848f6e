package com.velvotec.club.api.model.wallet.response

/**
 * 由 openStatus / busiStatus 推导出的汇付账户阶段。
 */
enum class HuifuAccountStage {
    /** 尚未提交开户信息。 */
    NOT_SUBMITTED,

    /** 汇付开户审核中。 */
    OPEN_PROCESSING,

    /** 汇付开户失败。 */
    OPEN_FAILED,

    /** 业务授权审核中。 */
    BUSI_PROCESSING,

    /** 业务授权失败。 */
    BUSI_FAILED,

    /** 开户与业务授权均成功。 */
    CERTIFIED
}
