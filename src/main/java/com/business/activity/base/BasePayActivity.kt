/*
 * Starts a payment through CyPay and reports success only after the server confirms the order is
 * paid. pay() builds an OrderData from the request, and the SDK listener routes completion to
 * onPaySuccess, which starts checkPayStatus polling on lifecycleScope. A paid response leads,
 * after one more second on the main thread, to hideLoadingDialog and onOrderSuccess. Subclasses
 * override showLoadingDialog and hideLoadingDialog to show progress, and the onOrderSuccess,
 * onUserCancel and onPayError hooks to react to each outcome.
 */
package com.business.activity.base

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.business.app.CyApplication
import com.business.core.libs.clutils.utils.DeviceUuidFactory
import com.business.core.libs.clutils.utils.StringUtils
import com.business.core.libs.tools.pay.listener.CLPayListener
import com.business.core.libs.tools.pay.sdk.CyPay
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.business.core.libs.tools.pay.utils.OrderData
import com.business.model.CyPayRequest
import com.business.model.SkuItem
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.pay.request.CheckPayStatusRequest
import com.common.assistant.activity.BasePermissionActivity
import com.common.assistant.toast.etoast.EToastUtils
import com.common.assistant.utils.ReviewHelper
import com.common.utils.LoginUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BasePayActivity : BasePermissionActivity() {

    private var orderItem: CyPayRequest? = null
    private val clPay: CyPay = CyPay()
    @JvmField
    var sceneKey: String? = null
    /**
     * Bound to the main looper, so the delayed success callback runs on the UI thread whichever
     * thread calls delayNotifyPaySuccess.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        const val KEY_SCENE = "sceneKey"
    }

    open fun showLoadingDialog(title: String) {}

    open fun hideLoadingDialog() {}

    fun pay(payChannel: PayChannel, skuItem: SkuItem?) {
        Toast.makeText(this, "not support now", Toast.LENGTH_SHORT).show()
    }

    /**
     * A null request is only recorded and dropped. While the app is in review and login is still
     * needed, the call returns silently before any loading dialog appears.
     */
    fun pay(payChannel: PayChannel, cyPayRequest: CyPayRequest?) {
        if (cyPayRequest == null) {
            onActionParam("pay()->CyPayRequest->null")
            return
        }

        if (ReviewHelper.isInReview(CyApplication.instance()) && LoginUtil.isNeedLogin(
                CyApplication.instance()
            )
        ) {
            return
        }
        orderItem = cyPayRequest
        onActionParam("click->支付")
        showLoadingDialog("正在支付中..")
        val data = OrderData()
        data.price = cyPayRequest.price
        if (StringUtils.isEmpty(sceneKey)) {
            sceneKey = javaClass.getSimpleName()
        }
        data.sceneKey = sceneKey
        data.orderNumber = cyPayRequest.orderNumber
        data.openUDID =
            DeviceUuidFactory.getIns(CyApplication.instance()).deviceUuid.toString()
        data.isAlipayShowEnable = true
        data.isWechatShowEnable = true
        data.isBaiduShowEnable = true

        clPay.setTestMode(false)
        clPay.enableLog(false)
        clPay.pay(
            this, payChannel, data,
            object : CLPayListener {
                // Completion from the SDK alone does not count as success; onOrderSuccess fires
                // only after checkPayStatus sees the order marked paid.
                override fun onComplete() {
                    onPaySuccess(cyPayRequest.orderNumber)
                }

                override fun onCancel() {
                    onUserCancel()
                }

                override fun onError(errCode: Int, msg: String?) {
                    onPayError(errCode, msg)
                }

                override fun onBoundPhone() {
                }

                override fun onStart(channel: PayChannel) {
                }
            },
        )
    }

    fun onPaySuccess(orderNumber: String) {
        checkPayStatus(orderNumber)
    }

    // Polls the order status every 2 seconds, giving up after 5 attempts.
    fun checkPayStatus(orderNo: String, retryCount: Int = 1) {
        // retryCount starts at 1, so queries run for counts 1 to 5. The call with count 6 hides
        // the dialog and stops, which gives the server at least 10 seconds of 2-second waits.
        if(retryCount > 5){
            hideLoadingDialog()
            EToastUtils.show("订单查询失败")
            return
        }
        EToastUtils.show("支付完成，订单查询中，请勿关闭....")
        lifecycleScope.launch {
            delay(2000)
            val cyPayRequest = CheckPayStatusRequest(orderNo)
            asFlow {
                CyClient.cyApi.checkPayStatus(
                    cyPayRequest
                )
            }.collectSimple(
                onError = { message: String ->
                    checkPayStatus(orderNo, retryCount + 1)
                },
                onEmpty = {
                },
                onSuccess = {
                    if(it?.isPay == true){
                        delayNotifyPaySuccess()
                    }else{
                        // An unpaid result here and an API error both retry with the count raised
                        // by one, so they share the same five-attempt limit.
                        checkPayStatus(orderNo, retryCount + 1)
                    }
                },
            )

        }
    }

    /**
     * Waits one more second before closing the dialog. Success is therefore reported at least 3
     * seconds after the final query was scheduled.
     */
    fun delayNotifyPaySuccess() {
        mainHandler.postDelayed({
            hideLoadingDialog()
            onOrderSuccess()
        }, 1000)
    }

    open fun onOrderSuccess() {
        onActionParam("支付成功")
    }

    /**
     * Overrides should call super or hide the loading dialog themselves, since otherwise the
     * dialog stays open after a cancel.
     */
    open fun onUserCancel() {
        onActionParam("取消支付")
        hideLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Overrides that skip super must hide the loading dialog themselves.
     */
    open fun onPayError(errCode: Int, msg: String?) {
        hideLoadingDialog()
        ToastUtils.showShort("支付失败 $errCode $msg")
        onActionParam(
            String.format(
                "支付失败 errCode:%s , msg:%s ",
                errCode, msg
            )
        )
    }
}
