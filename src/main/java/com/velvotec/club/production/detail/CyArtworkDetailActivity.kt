/*
 * Shows one artwork's detail screen. It loads the work by the id in its launch intent, turns the
 * result into adapter rows, and shows either a lock section or a bottom bar depending on whether
 * the viewer may see the full work. artworkData holds the last loaded model, and every click
 * handler reads it, so those handlers do nothing until the first load succeeds. Unlocking runs as
 * a chain: the buy sheet's confirm creates a pay-center order, the order number goes to the
 * mini-program pay flow, and the paid callback sets the activity result and reloads the detail.
 * Prev/next cards open another instance of this screen, and the comment sheet updates the count
 * line in place.
 */
package com.velvotec.club.production.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.ktx.CLDelegates
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.api.model.pay.request.PayCenterWakeupRequest
import com.velvotec.club.api.model.pay.request.WorkPayCenterUnlockRequest
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CyProductionBuySheet
import com.velvotec.club.common.utils.ArtworkPriceUtil
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.pay.PayCenterMiniProgramPay
import com.velvotec.club.production.detail.adapter.ArtworkDetailAdapter
import com.velvotec.club.production.detail.adapter.ArtworkDetailItem

import kotlinx.coroutines.launch

class CyArtworkDetailActivity : CyBaseActivity() {

    companion object {
        private const val EXTRA_WORK_ID = "extra_work_id"
        const val EXTRA_ORDER_NO = "extra_order_no"

        /**
         * Builds the launch intent carrying the work id. When the caller is not an Activity, the
         * new-task flag is added, because Android requires it to start an activity from a
         * non-activity context.
         */
        @JvmStatic
        fun getIntent(context: Context, workId: Long): Intent {
            val intent = Intent(context, CyArtworkDetailActivity::class.java).apply {
                putExtra(EXTRA_WORK_ID, workId)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmStatic
        fun enter(context: Context, workId: Long) {
            context.startActivity(getIntent(context, workId))
        }
    }

    /**
     * Read from the intent on every access rather than cached. A missing extra yields 0, which is
     * passed to the detail request unchanged.
     */
    private val workId: Long
        get() = intent.getLongExtra(EXTRA_WORK_ID, 0L)

    //region View
    private val rvDetail: RecyclerView by CLDelegates.viewFinder(this, R.id.rv_artwork_detail)
    private val llLockSection: FrameLayout by CLDelegates.viewFinder(this, R.id.ll_artwork_lock_section)
    private val btnUnlock: CyCustomButton by CLDelegates.viewFinder(this, R.id.btn_artwork_unlock)
    private val llBottomBar: LinearLayout by CLDelegates.viewFinder(this, R.id.ll_bottom_bar)
    private val llCommentBar: LinearLayout by CLDelegates.viewFinder(this, R.id.ll_artwork_comment_bar)
    private val tvCommentCount: TextView by CLDelegates.viewFinder(this, R.id.tv_artwork_comment_count)
    private val llPrev: LinearLayout by CLDelegates.viewFinder(this, R.id.ll_artwork_prev)
    private val tvPrevLabel: TextView by CLDelegates.viewFinder(this, R.id.tv_artwork_prev_label)
    private val tvPrevTitle: TextView by CLDelegates.viewFinder(this, R.id.tv_artwork_prev_title)
    private val llNext: LinearLayout by CLDelegates.viewFinder(this, R.id.ll_artwork_next)
    private val tvNextLabel: TextView by CLDelegates.viewFinder(this, R.id.tv_artwork_next_label)
    private val tvNextTitle: TextView by CLDelegates.viewFinder(this, R.id.tv_artwork_next_title)
    /**
     * Created in initViews, so loadDetail and bindData must not run before it.
     */
    private lateinit var detailAdapter: ArtworkDetailAdapter
    //endregion

    //region Data
    private var artworkData: UserArtworkModel? = null
    //endregion

    override fun getContentViewId(): Int = R.layout.activity_artwork_detail

    override fun getRootBackgroundColor(): Int = R.color.white

    /**
     * Views are set up before the first load so the adapter exists when bindData fills it.
     */
    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
        loadDetail()
    }

    private fun initViews() {
        // The empty listener makes the lock overlay clickable, so taps on it are consumed instead
        // of reaching the list underneath.
        llLockSection.setOnClickListener { }

        detailAdapter = ArtworkDetailAdapter()
        rvDetail.layoutManager = LinearLayoutManager(this)
        rvDetail.adapter = detailAdapter

        btnUnlock.setOnClickListener {
            artworkData?.let { data -> showUnlockSheet(data) }
        }

        // Opens a new detail screen stacked on this one. The null checks cover clicks that arrive
        // before data has loaded.
        llPrev.setOnClickListener {
            artworkData?.prevWork?.let { prev -> enter(this, prev.id) }
        }

        llNext.setOnClickListener {
            artworkData?.nextWork?.let { next -> enter(this, next.id) }
        }

        llCommentBar.setOnClickListener {
            showCommentSheet()
        }
    }

    //region API
    private fun loadDetail() {
        // Launched in lifecycleScope, so the request is cancelled when the activity is destroyed.
        // onOrderSuccess calls it again after payment to refresh the lock state.
        lifecycleScope.launch {
            asFlow { CyClient.cyApi.getWorkDetail(workId) }.collectSimple(
                onStart = { showLoadingDialog() },
                onSuccess = { data ->
                    hideLoadingDialog()
                    if (data != null) {
                        // A null body only closes the dialog and leaves the previous content on
                        // screen.
                        bindData(data)
                    }
                },
                onError = { message ->
                    hideLoadingDialog()
                    ToastUtils.showShort("加载失败: $message")
                }
            )
        }
    }

    //endregion

    //region Bind Data
    private fun bindData(data: UserArtworkModel) {
        artworkData = data

        // Locked only when the work is neither unlocked nor owned by the viewer; ownership alone
        // is enough to see everything.
        val isLocked = !data.isUnlocked && !data.isMine

        setActionLeftTitle(data.title)

        val items = mutableListOf<ArtworkDetailItem>()
        // Type 0 renders a header plus a text row, and the text row receives the locked flag.
        // Every other type renders the image list.
        if (data.type == 0) {
            items.add(ArtworkDetailItem.Header(data))
            items.add(ArtworkDetailItem.TextContent(data.content, isLocked))
        } else {
            // When locked, only the first image is kept. For example, five images while locked
            // give one row with isFirst and isLastLocked both true; unlocked, they give five rows,
            // none marked last-locked.
            val images = if (isLocked) data.images?.take(1) else data.images
            images?.forEachIndexed { index, url ->
                items.add(
                    ArtworkDetailItem.Image(
                        url = url,
                        isLastLocked = isLocked && index == images.lastIndex,
                        isFirst = index == 0
                    )
                )
            }
        }
        // Replaces the whole row list, so a reload after payment swaps the truncated rows for the
        // full ones.
        detailAdapter.setItems(items)

        if (isLocked) {
            llLockSection.visibility = View.VISIBLE
            llBottomBar.visibility = View.GONE
            val price = ArtworkPriceUtil.displayPriceText(data)
            // Charge method 0 shows a per-month price, 1 a one-time price, and any other value a
            // free-unlock label.
            when (data.chargeMethod) {
                0 -> btnUnlock.setTitle("解锁 ¥$price/月")
                1 -> btnUnlock.setTitle("解锁 ¥$price")
                else -> btnUnlock.setTitle("免费解锁")
            }
        } else {
            llLockSection.visibility = View.GONE
            llBottomBar.visibility = View.VISIBLE
        }

        tvCommentCount.text = "共${data.commentNum}条讨论"

        // 导航条始终完整显示，仅前/后作品为空时显示占位
        tvPrevLabel.visibility = View.VISIBLE
        tvNextLabel.visibility = View.VISIBLE
        // Both cards are rebound on every load, which also clears layout and click state left over
        // from a previous result.
        bindPrevNextCard(
            titleView = tvPrevTitle,
            workTitle = data.prevWork?.title,
            cardLayout = llPrev
        )
        bindPrevNextCard(
            titleView = tvNextTitle,
            workTitle = data.nextWork?.title,
            cardLayout = llNext
        )
    }
    //endregion

    /** 有作品标题时标题靠左上显示、顶部偏移 6dp；无标题时占位文字在导航条内水平垂直居中 */
    private fun bindPrevNextCard(
        titleView: TextView,
        workTitle: String?,
        cardLayout: LinearLayout,
    ) {
        // Blank titles count as missing, so a title made only of spaces shows the placeholder.
        val hasTitle = !workTitle.isNullOrBlank()
        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.topMargin = if (hasTitle) {
                resources.getDimensionPixelSize(R.dimen.dimen_6dp)
            } else {
                0
            }
            // Reassigning the params requests a new layout, so the changed top margin takes
            // effect.
            titleView.layoutParams = lp
        }
        if (hasTitle) {
            titleView.gravity = Gravity.START or Gravity.TOP
            titleView.maxLines = 2
            titleView.ellipsize = TextUtils.TruncateAt.END
            titleView.text = workTitle
            cardLayout.isClickable = true
        } else {
            titleView.gravity = Gravity.CENTER
            titleView.maxLines = 1
            titleView.ellipsize = null
            titleView.text = "暂无内容"
            // This overrides the clickable state that setOnClickListener gave the card in
            // initViews. It works only because bindData runs after initViews; a listener set later
            // would make the card clickable again.
            cardLayout.isClickable = false
        }
    }

    //region 解锁购买
    private fun showUnlockSheet(artwork: UserArtworkModel) {
        val sheet = CyProductionBuySheet.newInstance(artwork)
        // The sheet returns the work to buy and its own pay-method selection value, which
        // startWorkPayCenter converts later.
        sheet.onConfirmClickListener = { item, payMethod ->
            createUnlockOrder(item, payMethod)
        }
        sheet.show(supportFragmentManager, "CyProductionBuySheet")
    }

    /**
     * Creates the order for the work the sheet returned, not for workId from the intent. A null
     * response ends the chain after the dialog closes.
     */
    private fun createUnlockOrder(artwork: UserArtworkModel, payMethod: Int) {
        lifecycleScope.launch {
            asFlow {
                CyClient.cyApi.unlockWorkPayCenter(
                    WorkPayCenterUnlockRequest(workId = artwork.id)
                )
            }.collectSimple(
                onStart = { showLoadingDialog("正在创建订单...") },
                onSuccess = { data ->
                    hideLoadingDialog()
                    if (data != null) {
                        startWorkPayCenter(data.orderNo, payMethod)
                    }
                },
                onError = { message ->
                    hideLoadingDialog()
                    ToastUtils.showShort("创建订单失败: $message")
                }
            )
        }
    }

    /**
     * orderNo may be null here and is passed to the pay helper unchanged.
     */
    private fun startWorkPayCenter(orderNo: String?, payMethod: Int) {
        PayCenterMiniProgramPay.start(
            scope = lifecycleScope,
            activity = this,
            orderNo = orderNo,
            payMethod = PayCenterMiniProgramPay.payMethodFromLegacySelection(payMethod),
            wakeupFlow = { targetOrderNo, targetPayMethod ->
                asFlow {
                    // The wake-up and query requests are given as lambdas, so each builds a new
                    // flow for whatever order number and method it receives.
                    CyClient.cyApi.wakeupWorkPayCenter(
                        PayCenterWakeupRequest(
                            targetOrderNo,
                            targetPayMethod,
                            appSchema = "cyapp0727%3A%2F%2F"
                        )
                    )
                }
            },
            queryFlow = { targetOrderNo ->
                asFlow { CyClient.cyApi.queryWorkPayCenter(PayCenterQueryRequest(targetOrderNo)) }
            },
            showLoading = { message -> showLoadingDialog(message.orEmpty()) },
            hideLoading = { hideLoadingDialog() },
            onPaid = { paidOrderNo -> onOrderSuccess(paidOrderNo) },
        )
    }

    /**
     * Public, with orderNo defaulting to null.
     */
    fun onOrderSuccess(orderNo: String? = null) {
        Toast.makeText(this, "解锁成功", Toast.LENGTH_SHORT).show()
        // A caller that started this screen for a result can read the paid order number under
        // EXTRA_ORDER_NO.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ORDER_NO, orderNo))
        // Reloading runs bindData again with the new unlock state, which hides the lock section
        // and shows the full content.
        loadDetail()
    }
    //endregion

    private fun showCommentSheet() {
        // Does nothing before the detail has loaded.
        val artwork = artworkData ?: return
        val sheet = ArtworkCommentBottomSheet.newInstance(
            postId = artwork.id.toString(),
            uid = artwork.uid.toString()
        )
        // Only the label changes; artworkData.commentNum keeps its old value, so the next bindData
        // shows the server's count again.
        sheet.onCommentCountChanged = { count ->
            tvCommentCount.text = "共${count}条讨论"
        }
        sheet.show(supportFragmentManager, "ArtworkCommentBottomSheet")
    }

}
