/*
 * Shows the user's withdrawal records as a paged list in a RecyclerView. onFinishCreateView sets
 * up the adapter and loads page 1, and from then on the adapter's load-more callback asks for
 * currentPage + 1. Every page goes through loadData, which collects the view model's flow. Page 1
 * shows a loading dialog and replaces the list, while later pages append and report their outcome
 * to the adapter's load-more footer. currentPage and totalCount are shared state that loadData
 * updates from each response.
 */
package com.velvotec.club.account.income

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.ktx.CLDelegates
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvotec.club.R
import com.velvotec.club.account.income.adapter.WithdrawRecordAdapter
import com.velvotec.club.account.income.viewmodel.WithdrawRecordViewModel
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.views.CyEmptyView
import kotlinx.coroutines.launch

/**
 * 提现记录页面
 */
class WithdrawRecordActivity : CyBaseActivity(),
    BaseQuickAdapter.RequestLoadMoreListener {

    private val rvWithdrawRecord by CLDelegates.viewFinder<RecyclerView>(this, R.id.rv_withdraw_record)
    private val viewModel by viewModels<WithdrawRecordViewModel>()

    private var adapter: WithdrawRecordAdapter? = null
    /**
     * Last page loaded successfully; it changes only in onSuccess, so the next load-more request
     * is based on it.
     */
    private var currentPage = 1
    /**
     * Total record count reported by the server, used to decide when paging stops.
     */
    private var totalCount = 0

    override fun getContentViewId(): Int = R.layout.activity_withdraw_record
    override fun getTitleText(): String = "提现记录"
    override fun isActionBarVisible(): Boolean = true
    override fun getRootBackgroundColor(): Int = R.color.window_bg_color
    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.splash_bg, null)
    }

    override fun getRootBackgroundGradient(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.bg_gradient_white_to_gray, null)
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
        loadData(1)
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        adapter = WithdrawRecordAdapter()
        rvWithdrawRecord.layoutManager = LinearLayoutManager(this)
        rvWithdrawRecord.adapter = adapter
        // Registers this activity as the load-more listener, so onLoadMoreRequested fires when the
        // list is scrolled toward its end.
        adapter?.setOnLoadMoreListener(this, rvWithdrawRecord)

        adapter?.setEmptyView(CyEmptyView(this).apply {
            setEmptyText("暂无提现记录")
        })
    }

    /**
     * 加载数据
     */
    private fun loadData(page: Int) {
        lifecycleScope.launch {
            viewModel.getWithdrawListFlow(page).collectSimple(
                onStart = {
                    if (page == 1) {
                        showLoadingDialog()
                    }
                },
                onSuccess = { data ->
                    if (page == 1) {
                        hideLoadingDialog()
                    }
                    totalCount = data?.total ?: 0
                    val list = data?.list ?: emptyList()

                    if (page == 1) {
                        // Page 1 replaces whatever the adapter held; later pages append and then
                        // close the load-more state.
                        adapter?.setNewData(list.toMutableList())
                    } else {
                        adapter?.addData(list)
                        adapter?.loadMoreComplete()
                    }

                    val currentDataSize = adapter?.data?.size ?: 0
                    if (list.size < 10 || currentDataSize >= totalCount) {
                        adapter?.loadMoreEnd()
                    }

                    currentPage = page
                },
                onFailure = { error ->
                    if (page == 1) {
                        hideLoadingDialog()
                    }
                    Toast.makeText(this@WithdrawRecordActivity, error, Toast.LENGTH_SHORT).show()
                    if (page > 1) {
                        adapter?.loadMoreFail()
                    }
                }
            )
        }
    }

    /**
     * Called by the adapter when more items are wanted.
     */
    override fun onLoadMoreRequested() {
        loadData(currentPage + 1)
    }

    companion object {
        /**
         * Builds an explicit intent for this screen; enter starts it from an existing Activity.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, WithdrawRecordActivity::class.java)
        }

        fun enter(activity: Activity) {
            activity.startActivity(getIntent(activity))
        }
    }
}
