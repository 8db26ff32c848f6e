/*
 * Takes an order from its number to a confirmed payment. start fetches wakeup data from the server
 * and then picks one of three launch routes: a WeChat mini program, an external URL, or the
 * LitePay SDK. Each launch that succeeds ends by polling the order status through queryUntilPaid.
 * The caller supplies the network flows and the loading and success callbacks. The object keeps no
 * state beyond constants, so each run's state lives only in the captured lambdas and, for external
 * launches, in a lifecycle observer that holds back polling until the user returns.
 */
package com.velvotec.club.pay

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.pay.response.PayCenterQueryResponse
import com.velvotec.club.api.model.pay.response.PayCenterWakeupResponse
import com.common.bis.utils.share.ShareHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 支付中台小程序唤起支付流程：
 * 选择支付方式 -> 调用 wakeup 接口 -> 拉起微信/支付宝 -> App 重新回到前台 -> 轮询 query 接口确认订单状态。
 *
 * 微信和支付宝只由支付方式区分：
 * - wx_mini：返回了 payParams 时，若有 ghId 和 miniProgramPath，直接跳转微信小程序；否则使用 jumpUrl 拉起。
 * - alipay_mini：jumpUrl 中的 thirdPartSchema 会替换为本 App 的 scheme。
 * 其余情况优先使用 jumpUrl 拉起，jumpUrl 为空时接入 LitePay SDK。
 */
object PayCenterMiniProgramPay {
    /**
     * Values compared by start and normalizeAlipayJumpUrl; payMethodFromLegacySelection returns
     * only these two.
     */
    const val PAY_METHOD_WX_MINI = "wx_mini"
    const val PAY_METHOD_ALIPAY_MINI = "alipay_mini"

    fun start(
        scope: CoroutineScope,
        activity: Activity,
        orderNo: String?,
        payMethod: String,
        wakeupFlow: (orderNo: String, payMethod: String) -> Flow<ApiResponse<PayCenterWakeupResponse>?>,
        queryFlow: (orderNo: String) -> Flow<ApiResponse<PayCenterQueryResponse>?>,
        showLoading: (String?) -> Unit,
        hideLoading: () -> Unit,
        onPaid: (String?) -> Unit
    ) {
        // A null or blank order number stops the flow before any network call, because every later
        // query is keyed on it.
        if (orderNo.isNullOrBlank()) {
            ToastUtils.showShort("支付失败：缺少订单号")
            return
        }
        scope.launch {
            // Both the success branch and the error branch call hideLoading first, so the fetch
            // spinner is gone before any launch or toast.
            wakeupFlow(orderNo, payMethod).collectSimple(
                showLoading = { showLoading("正在获取支付参数..") },
                onSuccess = { data ->
                    hideLoading()
                    val jumpUrl = data?.resolvedJumpUrl()?.let { normalizeAlipayJumpUrl(payMethod, it) }
                    if (payMethod == PAY_METHOD_WX_MINI && data?.payParams != null) {
                        // Route order: wx_mini with payParams goes here even when a jumpUrl
                        // exists. Otherwise a non-blank jumpUrl wins, already rewritten for
                        // alipay_mini. Only when neither applies does the SDK path run.
                        startWeChatMiniProgramPay(scope, activity, orderNo, data, queryFlow, showLoading, hideLoading, onPaid)
                    } else if (!jumpUrl.isNullOrBlank()) {
                        startJumpUrlPay(scope, activity, orderNo, jumpUrl, queryFlow, showLoading, hideLoading, onPaid)
                    } else {
                        // If data is null, tokenId is null too, so startSdkPay shows the parameter
                        // failure toast instead of launching.
                        startSdkPay(scope, activity, orderNo, data?.resolvedTokenId(), queryFlow, showLoading, hideLoading, onPaid)
                    }
                },
                onError = { answer ->
                    hideLoading()
                    ToastUtils.showShort(answer)
                }
            )
        }
    }

    internal fun startWeChatMiniProgramPay(
        scope: CoroutineScope,
        activity: Activity,
        orderNo: String,
        data: PayCenterWakeupResponse,
        queryFlow: (orderNo: String) -> Flow<ApiResponse<PayCenterQueryResponse>?>,
        showLoading: (String?) -> Unit,
        hideLoading: () -> Unit,
        onPaid: (String?) -> Unit
    ) {
        val payParams = data.payParams
        val miniProgramPath = data.resolvedMiniProgramPath()
        // Both ghId and the path must be non-blank. If either is missing, the same response's
        // jumpUrl is tried instead, and a toast appears only when that is blank as well.
        if (!payParams?.ghId.isNullOrBlank() && !miniProgramPath.isNullOrBlank()) {
            ShareHelper.enterSmall(activity, null, payParams?.ghId, miniProgramPath, null)
            // Uses the quick limit: 5 polls, one second apart, after the user comes back.
            queryAfterReturnToApp(
                scope = scope,
                activity = activity,
                orderNo = orderNo,
                maxRetryCount = QUICK_QUERY_MAX_RETRY,
                queryFlow = queryFlow,
                showLoading = showLoading,
                hideLoading = hideLoading,
                onPaid = onPaid,
                onUnpaidTimeout = { ToastUtils.showShort("支付未完成") }
            )
            return
        }

        // This jumpUrl is not passed through normalizeAlipayJumpUrl. That only affects
        // alipay_mini, which start never sends down this path.
        val jumpUrl = data.resolvedJumpUrl()
        if (jumpUrl.isNullOrBlank()) {
            ToastUtils.showShort("支付参数获取失败")
            return
        }
        startJumpUrlPay(scope, activity, orderNo, jumpUrl, queryFlow, showLoading, hideLoading, onPaid)
    }

    internal fun startJumpUrlPay(
        scope: CoroutineScope,
        activity: Activity,
        orderNo: String,
        jumpUrl: String?,
        queryFlow: (orderNo: String) -> Flow<ApiResponse<PayCenterQueryResponse>?>,
        showLoading: (String?) -> Unit,
        hideLoading: () -> Unit,
        onPaid: (String?) -> Unit
    ) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)))
            // The observer is registered only after startActivity returns without throwing, so a
            // failed launch leaves nothing waiting for a resume.
            queryAfterReturnToApp(
                scope = scope,
                activity = activity,
                orderNo = orderNo,
                maxRetryCount = QUICK_QUERY_MAX_RETRY,
                queryFlow = queryFlow,
                showLoading = showLoading,
                hideLoading = hideLoading,
                onPaid = onPaid,
                onUnpaidTimeout = { ToastUtils.showShort("支付未完成") }
            )
        } catch (_: ActivityNotFoundException) {
            // ActivityNotFoundException must be caught before the general Exception, or its more
            // specific toast would never show.
            ToastUtils.showShort("无法打开支付应用")
        } catch (_: Exception) {
            ToastUtils.showShort("支付链接打开失败")
        }
    }

    private fun queryAfterReturnToApp(
        scope: CoroutineScope,
        activity: Activity,
        orderNo: String,
        maxRetryCount: Int,
        queryFlow: (orderNo: String) -> Flow<ApiResponse<PayCenterQueryResponse>?>,
        showLoading: (String?) -> Unit,
        hideLoading: () -> Unit,
        onPaid: (String?) -> Unit,
        onUnpaidTimeout: (() -> Unit)? = null
    ) {
        // A plain Activity without a lifecycle cannot report the user's return, so polling starts
        // at once.
        val owner = activity as? LifecycleOwner
        if (owner == null) {
            queryUntilPaid(
                scope = scope,
                orderNo = orderNo,
                maxRetryCount = maxRetryCount,
                queryFlow = queryFlow,
                showLoading = showLoading,
                hideLoading = hideLoading,
                onPaid = onPaid,
                onUnpaidTimeout = onUnpaidTimeout
            )
            return
        }
        // A resume counts only after a pause has been seen, so a resume that arrives before the
        // user actually leaves does not start polling early.
        var hasLeftApp = false
        val observer = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                hasLeftApp = true
            }

            override fun onResume(owner: LifecycleOwner) {
                if (!hasLeftApp) return
                // The observer removes itself before polling, so later resumes cannot start a
                // second poll loop for the same order.
                owner.lifecycle.removeObserver(this)
                queryUntilPaid(
                    scope = scope,
                    orderNo = orderNo,
                    maxRetryCount = maxRetryCount,
                    queryFlow = queryFlow,
                    showLoading = showLoading,
                    hideLoading = hideLoading,
                    onPaid = onPaid,
                    onUnpaidTimeout = onUnpaidTimeout
                )
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // If the activity is destroyed before the user comes back, the observer is dropped
                // and polling for this order never starts.
                owner.lifecycle.removeObserver(this)
            }
        }
        owner.lifecycle.addObserver(observer)
    }

    internal fun normalizeAlipayJumpUrl(payMethod: String, jumpUrl: String): String {
        if (payMethod != PAY_METHOD_ALIPAY_MINI) return jumpUrl

        val originalUri = Uri.parse(jumpUrl)
        val thirdPartSchema = originalUri.getQueryParameter("thirdPartSchema")
        // The URL is rewritten only when thirdPartSchema is present and non-blank; any other
        // alipay_mini URL is returned unchanged.
        if (thirdPartSchema.isNullOrBlank()) return jumpUrl

        // Clears the query and re-appends every parameter, grouped by name in order of first
        // appearance. Repeated values are kept, and each thirdPartSchema value is swapped for the
        // fixed literal. For example, a=1&thirdPartSchema=x&a=2 becomes
        // a=1&a=2&thirdPartSchema=<literal>.
        return originalUri.buildUpon()
            .clearQuery()
            .also { builder ->
            originalUri.queryParameterNames.forEach { name ->
                val values = originalUri.getQueryParameters(name)
                if (values.isEmpty()) {
                    builder.appendQueryParameter(name, null)
                } else {
                    values.forEach { value ->
                        val nextValue = if (name == "thirdPartSchema") "cyapp0727://" else value
                        builder.appendQueryParameter(name, nextValue)
                    }
                }
            }
            }
            .build()
            .toString()
    }

    internal fun startSdkPay(
        scope: CoroutineScope,
        activity: Activity,
        orderNo: String,
        tokenId: String?,
        queryFlow: (orderNo: String) -> Flow<ApiResponse<PayCenterQueryResponse>?>,
        showLoading: (String?) -> Unit,
        hideLoading: () -> Unit,
        onPaid: (String?) -> Unit
    ) {
        // Without a token id the SDK is never called.
        if (tokenId.isNullOrBlank()) {
            ToastUtils.showShort("支付参数获取失败")
            return
        }
        scope.launch {
            // When the SDK succeeds, polling starts at once with the default 30 attempts and no
            // wait for a return to the app. No onUnpaidTimeout is passed, so a timeout shows the
            // query failure toast.
            LitePayMiniProgramPay.start(activity, tokenId).collectSimple(
                showLoading = { showLoading("正在支付中..") },
                onSuccess = {
                    hideLoading()
                    queryUntilPaid(scope, orderNo, queryFlow = queryFlow, showLoading = showLoading, hideLoading = hideLoading, onPaid = onPaid)
                },
                onError = { answer ->
                    hideLoading()
                    ToastUtils.showShort(answer)
                }
            )
        }
    }

    fun payMethodFromLegacySelection(selection: Int): String {
        // Only 0 maps to wx_mini; every other value, including negatives, maps to alipay_mini.
        return if (selection == 0) PAY_METHOD_WX_MINI else PAY_METHOD_ALIPAY_MINI
    }

    /**
     * Each attempt launches a new coroutine only after the previous response arrives, so attempts
     * never overlap. retryCount runs from 1 to maxRetryCount inclusive, which gives exactly
     * maxRetryCount queries. In quick mode that is 5 queries over about five seconds plus request
     * time.
     */
    internal fun queryUntilPaid(
        scope: CoroutineScope,
        orderNo: String,
        retryCount: Int = 1,
        maxRetryCount: Int = QUERY_MAX_RETRY,
        queryFlow: (orderNo: String) -> Flow<ApiResponse<PayCenterQueryResponse>?>,
        showLoading: (String?) -> Unit,
        hideLoading: () -> Unit,
        onPaid: (String?) -> Unit,
        onUnpaidTimeout: (() -> Unit)? = null
    ) {
        scope.launch {
            showLoading(queryLoadingText(retryCount, maxRetryCount))
            // The delay also comes before the first query, giving the backend time to record the
            // payment.
            delay(QUERY_INTERVAL_MILLIS)
            queryFlow(orderNo).collectSimple(
                showLoading = {},
                onSuccess = { data ->
                    if (data?.isPay == true) {
                        hideLoading()
                        onPaid(orderNo)
                    } else if (retryCount < maxRetryCount) {
                        queryUntilPaid(scope, orderNo, retryCount + 1, maxRetryCount, queryFlow, showLoading, hideLoading, onPaid, onUnpaidTimeout)
                    } else {
                        hideLoading()
                        // After the last unpaid response, onUnpaidTimeout replaces the default
                        // toast when one is given. A request error on the last attempt always
                        // shows the query failure toast.
                        onUnpaidTimeout?.invoke() ?: ToastUtils.showShort("订单查询失败")
                    }
                },
                onError = {
                    if (retryCount < maxRetryCount) {
                        queryUntilPaid(scope, orderNo, retryCount + 1, maxRetryCount, queryFlow, showLoading, hideLoading, onPaid, onUnpaidTimeout)
                    } else {
                        hideLoading()
                        ToastUtils.showShort("订单查询失败")
                    }
                }
            )
        }
    }

    internal fun queryLoadingText(retryCount: Int, maxRetryCount: Int): String {
        // Seconds left equals the attempts left, including this one, times one second. For 30
        // attempts, retry 1 shows 30s and retry 30 shows 1s. coerceAtLeast(1) keeps the count from
        // reaching 0 or going negative if retryCount exceeds the limit.
        val remainingSeconds = ((maxRetryCount - retryCount + 1) * QUERY_INTERVAL_MILLIS / 1000).coerceAtLeast(1)
        return "订单查询中，请勿关闭（${remainingSeconds}s）"
    }
    /**
     * The default limit applies to the SDK path; the quick limit applies to the two routes that
     * wait for the return to the app.
     */
    private const val QUERY_MAX_RETRY = 30
    private const val QUICK_QUERY_MAX_RETRY = 5
    private const val QUERY_INTERVAL_MILLIS = 1000L
}
