/*
 * Callback that shows a short success toast after a report succeeds.
 */
package com.velvotec.club.post.detail

import com.blankj.utilcode.util.ToastUtils

/**
 * Toast显示Handler - 举报成功提示
 */
object ReportSuccessToast : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("举报成功")
    }
}
