/*
 * Wraps a callback-based payment call in a Flow that emits `ApiResponse<Boolean>` values. Each
 * collection first applies the review-period login gate and emits Loading. It then builds an
 * `OrderData` from the SKU, the calling Activity and the device UUID, and starts `clPay.pay`.
 * Listener callbacks are turned into one terminal Success or BusinessError, and each one closes
 * the flow. When the flow closes or its collector cancels, `awaitClose` calls `clPay.onDestroy()`.
 */
package com.velvotec.club.api.usecase

import android.app.Activity

import com.business.app.CyApplication
import com.business.core.libs.clutils.utils.DeviceUuidFactory
import com.business.core.libs.tools.pay.listener.CLPayListener
import com.business.core.libs.tools.pay.sdk.CyPay
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.business.core.libs.tools.pay.utils.OrderData
import com.business.model.SkuItem
import com.velvotec.club.api.common.ApiResponse
import com.common.assistant.utils.ReviewHelper
import com.common.utils.LoginUtil

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PayUseCase(
    val clPay: CyPay
) {

    operator fun invoke(
        activity: Activity,
        payChannel: PayChannel,
        skuItem: SkuItem
    ): Flow<ApiResponse<Boolean>> = callbackFlow {

        //审核期间需要登录才能支付
        val current = CyApplication.instance()

        //检测登录
        if (ReviewHelper.isInReview(current)) {
            // A login is required only while the app is in review; outside review this check is
            // skipped. Calling `close()` before returning is needed because `callbackFlow` rejects
            // a block that ends with its channel still open. This early return skips `awaitClose`,
            // so `onDestroy` is not called on this path.
            if (LoginUtil.isNeedLogin(CyApplication.instance())) {
                trySend(ApiResponse.BusinessError(101, "not login"))
                close()
                return@callbackFlow
            }
        }

        // 1. 发出 Loading 状态
        trySend(ApiResponse.Loading())

        // 2 构建支付 orderData
        val orderData = OrderData().apply {
            price = skuItem.price
            // The scene key is the calling Activity's simple class name, for example
            // "PayActivity".
            sceneKey = activity.javaClass.simpleName
            // The order number is taken straight from the SKU's `product_id`.
            orderNumber = skuItem.product_id
            openUDID = DeviceUuidFactory.getIns(CyApplication.instance()).deviceUuid.toString()
            isAlipayShowEnable = true
            isWechatShowEnable = true
            isBaiduShowEnable = true
        }
        clPay.setTestMode(false)
        clPay.enableLog(false)

        // 3 支付回调
        val payListener = object : CLPayListener {
            override fun onStart(channel: PayChannel?) = Unit

            override fun onBoundPhone() = Unit

            // Each terminal callback sends exactly one result and closes the channel, which ends
            // collection; `onStart` and `onBoundPhone` emit nothing.
            override fun onComplete() {
                trySend(ApiResponse.Success(true))
                close()
            }

            override fun onCancel() {
                trySend(ApiResponse.BusinessError(102, "user cancel"))
                close()
            }

            override fun onError(errCode: Int, message: String?) {
                trySend(ApiResponse.BusinessError(errCode, message.orEmpty()))
                close()
            }
        }

        // 4 执行支付
        clPay.pay(activity, payChannel, orderData, payListener)

        // 5 当 Flow 被取消时 断开订阅
        awaitClose {
            // Runs once the channel is closed by a terminal callback or the collector is
            // cancelled.
            clPay.onDestroy()
        }
    }
}
