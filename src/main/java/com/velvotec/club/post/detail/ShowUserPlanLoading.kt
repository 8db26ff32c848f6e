package com.velvotec.club.post.detail

/**
 * Loading显示Action - 查询创作者订阅方案
 */
class ShowUserPlanLoading(private val activity: CyPostDetailActivity) : () -> Unit {
    override fun invoke() {
        // ShowUserPlanResult or ShowUserPlanError hides this dialog on either outcome.
        activity.showLoadingDialog()
    }
}
