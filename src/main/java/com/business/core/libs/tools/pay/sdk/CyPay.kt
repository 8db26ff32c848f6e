/*
 * Drives one payment attempt from order checks to hand-off to a channel SDK. A public pay call
 * checks the activity and order, and completes at once for a zero price. Otherwise it either shows
 * a channel-picker dialog or goes straight to prePay with the given channel. prePay picks a
 * SimpleSDK, and toPay posts the order parameters through ApiPay. The reply is parsed into PayData
 * and passed to doYwtPay or doPay, which copy the listener, order and activity into ConstantDefine
 * before calling the SDK. The instance fields hold the attempt in progress, a second pay call
 * overwrites them, and clean() dismisses dialogs and nulls them after failures, cancels and
 * hand-offs.
 */
package com.business.core.libs.tools.pay.sdk

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.business.core.libs.net.CyData
import com.business.core.libs.tools.pay.api.ApiPay
import com.business.core.libs.tools.pay.listener.CLPayListener
import com.business.core.libs.tools.pay.listener.PaywaySelectListener
import com.business.core.libs.tools.pay.utils.CLPayLog
import com.business.core.libs.tools.pay.utils.HttpUtils
import com.business.core.libs.tools.pay.utils.OrderData
import com.business.core.libs.tools.pay.utils.PayData
import com.business.core.libs.tools.pay.view.SelectVerticalViewDialog
import com.business.core.libs.tools.pay.view.SelectViewDialog
import com.velvotec.club.R
import kotlinx.coroutines.Job
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CyPay {

    /**
     * Set by pay; the network callback treats null as a sign that clean() already ran and drops
     * the response.
     */
    private var activity: Activity? = null
    private var wakeUpPayJob: Job? = null //协程记录
    /**
     * Receives onStart, onError, onCancel and onComplete; every call is guarded for null because
     * callers may pass none.
     */
    private var payListener: CLPayListener? = null

    //支付选择
    private var selectDialog: SelectViewDialog? = null
    private var selectViewDialog: SelectVerticalViewDialog? = null
    /**
     * Chosen by prePay through getSdkObject; the network callback checks whether it is a YwtSDK to
     * choose between passing the whole PayData or only its payParams string.
     */
    private var currentSDK: SimpleSDK? = null
    private var orderData: OrderData? = null

    /**
     * Delegates to ConstantDefine.clean(); this instance's own fields are cleared only by clean().
     */
    fun onDestroy() {
        ConstantDefine.clean()
    }

    /**
     * 支付SDK是否打印支付进度日志
     */
    fun enableLog(isEnable: Boolean) {
        // Logging can only be switched on here; passing false does not call CLPayLog at all.
        if (isEnable) {
            CLPayLog.enable()
        }
    }

    /**
     * 测试环境
     */
    fun setTestMode(openTestMode: Boolean) {
        ConstantDefine.setOpenTestMode(openTestMode)
    }

    /**
     * 支付
     */
    fun pay(
        activity: Activity?,
        orderData: OrderData,
        payListener: CLPayListener?
    ) {
        // Wallet orders bypass this class's flow with show status 2; all others use status 1 and
        // the channel-less overload, which opens the picker.
        if (orderData.isWalletShowEnable) {
            ConstantDefine.setShowStatus(2)
            CLWalletPay().directPay(activity, orderData, payListener)
        } else {
            ConstantDefine.setShowStatus(1)
            pay(activity, null, orderData, payListener)
        }
    }

    /**
     * 支付
     *
     * @param activity activity
     * @param orderData 订单信息
     * @param channel  可枚举的支付渠道,null不传递，则显示支付选择页
     */
    fun pay(
        activity: Activity?,
        channel: PayChannel?,
        orderData: OrderData?,
        payListener: CLPayListener?
    ) {
        // Set again because this overload can also be called directly with a channel.
        ConstantDefine.setShowStatus(1)
        // Early failures notify the listener and call clean(), which also drops any state left by
        // a previous attempt.
        if (activity == null) {
            if (payListener != null) {
                payListener.onError(
                    ErrorCode.NEEDACTIVITY.nCode,
                    ErrorCode.NEEDACTIVITY.toString()
                )
            }
            CLPayLog.e("传入activity不可为空")
            clean()
            return
        }

        // checkOrderData is OrderData's own validation; a missing or failing order is reported as
        // NOPRICE.
        if (orderData == null || !orderData.checkOrderData()) {
            if (payListener != null) {
                payListener.onError(
                    ErrorCode.NOPRICE.nCode,
                    ErrorCode.NOPRICE.toString()
                )
            }
            CLPayLog.e("没有任何订单")
            clean()
            return
        }

        // Stored only after validation, because prePay, toPay and the dialog callbacks read these
        // fields instead of parameters.
        this.payListener = payListener
        this.orderData = orderData
        this.activity = activity

        try {
            //非付费商品，无需调用支付
            val price = orderData.price
            if (price.toDouble() == 0.0) {
                // A zero price completes immediately and no server request is made.
                payListener?.onComplete()
                return
            }
        } catch (e: Exception) {
            CLPayLog.e("订单信息有误")
            return
        }

        // A null channel lets the user choose in a dialog, whose selection callback later
        // re-enters at prePay.
        if (channel == null) {
            //未传递支付渠道，提供可选择支付方式
            showSelectView()
        } else {
            //判断支付渠道是否支持
            if (!isSupportChannel(
                    channel
                )
            ) {
                // An unsupported channel is refused with a toast, then the state is cleared.
                Toast.makeText(
                    activity.applicationContext,
                    "暂不支持百度钱包支付",
                    Toast.LENGTH_SHORT
                ).show()
                clean()
                return
            }
            // On this direct path onStart is not sent; only the dialog path sends it before
            // prePay.
            prePay(channel)
        }
    }

    /**
     * 预支付流程，顺序：
     * 1.性质校验，校验合法性
     * 2.获取对应的SDK对象
     * 3.跳入下一个流程
     */
    private fun prePay(channel: PayChannel) {
        // activity is null here if clean() ran before this point.
        if (activity == null) {
            clean()
            return
        }
        // Returns null for any channel outside WECHAT, SHENGPAY_WX, FENQILE, YWT, ALIPAY,
        // SHENGPAY_ALI and UNION.
        currentSDK = getSdkObject(channel)

        if (currentSDK == null) {
            if (payListener != null) {
                payListener!!.onError(
                    ErrorCode.PAYCHANNEL.nCode,
                    ErrorCode.PAYCHANNEL.toString()
                )
            }
            CLPayLog.e("支付渠道有误")
            clean()

        } else {
            getPayData(channel)
        }
    }

    /**
     * 获取支付所需要的有效信息
     */
    fun getPayData(channel: PayChannel) {
        //拼装相关信息，调用接口组装支付相关参数
        toPay(channel)
    }

    /**
     * 向服务器发起请求，获取请求所得字符串对象
     * 该字符串将用于调起支付
     */
    fun toPay(channel: PayChannel?) {
        // toPay is public, so it repeats the state checks rather than relying on pay having run.
        if (activity == null) {
            if (payListener != null) {
                payListener!!.onError(
                    ErrorCode.GETPAYDATA.nCode,
                    ErrorCode.GETPAYDATA.toString()
                )
            }
            CLPayLog.e("Activity 为空")
            clean()
            return
        }
        // The safe call yields null when orderData itself is null, so a missing order and an empty
        // order number both fail here.
        if (orderData?.orderNumber.isNullOrEmpty()) {
            if (payListener != null) {
                payListener!!.onError(
                    ErrorCode.GETPAYDATA.nCode,
                    ErrorCode.GETPAYDATA.toString()
                )
            }
            CLPayLog.e("订单号为空")
            clean()
            return
        }

        // A null channel becomes empty text and is reported as GETPAYDATA.
        val s: String = channel?.toString() ?: ""
        if (TextUtils.isEmpty(s)) {
            if (payListener != null) {
                payListener!!.onError(
                    ErrorCode.GETPAYDATA.nCode,
                    ErrorCode.GETPAYDATA.toString()
                )
            }
            CLPayLog.e("支付渠道为空")
            clean()
            return
        }

        val context = activity?.applicationContext

        CyData.create(ApiPay::class.java)
            .wakeUpPay(getPayParams(context, orderData, channel))
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // A response arriving after clean() is ignored, and there is no listener left
                    // to notify.
                    if (activity == null) {
                        return
                    }
                    // Retrofit gives a null body for non-success responses, which leads to the
                    // GETPAYDATA branch below.
                    val data = response.body()
                    if (data != null) {
                        val string = PayData(data)
                        // Only a code of "0" counts as success; any other code, including null, is
                        // reported as GETPAYDATA, and the server message is logged if present.
                        if (TextUtils.equals(
                                "0",
                                string.code
                            )
                        ) {
                            // setWechatAppid is only called when the reply carries a non-empty id.
                            if (!TextUtils.isEmpty(string.wechatAppId)) {
                                ConstantDefine.setWechatAppid(string.wechatAppId)
                            }
                            // YwtSDK takes the PayData's data field; every other SDK takes the
                            // payParams string.
                            if (currentSDK is YwtSDK) {
                                doYwtPay(string)
                            } else {
                                doPay(string.payParams)
                            }
                        } else {
                            if (payListener != null) {
                                payListener!!.onError(
                                    ErrorCode.GETPAYDATA.nCode,
                                    ErrorCode.GETPAYDATA.toString()
                                )
                            }
                            if (!TextUtils.isEmpty(string.message)) {
                                CLPayLog.e(string.message)
                            } else {
                                CLPayLog.e("支付订单获取失败")
                            }
                            clean()
                        }
                    } else {
                        if (payListener != null) {
                            payListener!!.onError(
                                ErrorCode.GETPAYDATA.nCode,
                                ErrorCode.GETPAYDATA.toString()
                            )
                        }
                        CLPayLog.e("支付订单获取失败")
                        clean()
                    }
                }

                // Network or conversion failures end the attempt with the same GETPAYDATA code as
                // a bad reply.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (payListener != null) {
                        payListener!!.onError(
                            ErrorCode.GETPAYDATA.nCode,
                            ErrorCode.GETPAYDATA.toString()
                        )
                    }
                    CLPayLog.e("支付订单获取失败")
                    clean()
                }
            })

    }

    private fun getPayParams(
        context: Context?,
        orderData: OrderData?,
        channel: PayChannel?
    ): Map<String, String> {
        val payParams: Map<String, String>
        // A null or empty acToken selects the token-less HttpUtils builder; both builders get the
        // same channel, order number and installment value.
        if (TextUtils.isEmpty(orderData?.acToken)) {
            payParams = HttpUtils.getPayWithOutTokenParams(
                channel, orderData?.orderNumber, orderData?.huaBeiInstallment
            )
        } else {
            payParams = HttpUtils.getPayParams(
                channel, orderData?.orderNumber, orderData?.huaBeiInstallment
            )
        }
        return payParams
    }


    /**
     * A missing PayData or data field is reported as NOPAYPARAMS. Otherwise the listener, order
     * and activity are published to ConstantDefine before the SDK call, and clean() runs in both
     * cases.
     */
    private fun doYwtPay(data: PayData?) {
        if (data == null || data.data == null) {
            if (payListener != null) {
                payListener!!.onError(
                    ErrorCode.NOPAYPARAMS.nCode,
                    ErrorCode.NOPAYPARAMS.toString()
                )
            }
            CLPayLog.e("没有支付信息")
        } else {
            // These must be set before the clean() below nulls the instance fields, so the shared
            // copies outlive this object's references.
            ConstantDefine.setListener(payListener)
            ConstantDefine.setOrderData(orderData)
            ConstantDefine.setActivity(activity)
            currentSDK?.pay(data.data)
        }
        clean()
    }

    /**
     * Same flow as doYwtPay, but with the signed payParams string; a null or empty string counts
     * as missing.
     */
    private fun doPay(signResult: String?) {
        if (TextUtils.isEmpty(signResult)) {
            if (payListener != null) {
                payListener!!.onError(
                    ErrorCode.NOPAYPARAMS.nCode,
                    ErrorCode.NOPAYPARAMS.toString()
                )
            }
            CLPayLog.e("没有支付信息")
        } else {
            ConstantDefine.setListener(payListener)
            ConstantDefine.setOrderData(orderData)
            ConstantDefine.setActivity(activity)
            currentSDK?.pay(signResult)
        }
        clean()
    }

    /**
     * 关闭支付方式选择面板
     */
    private fun dismissSelectView() {
        // Either dialog may be null, so each is dismissed only if present.
        if (selectViewDialog != null) {
            selectViewDialog!!.dismiss()
        }
        if (selectDialog != null) {
            selectDialog!!.dismiss()
        }
    }

    /**
     * 提供用户支付选择
     */
    private fun showSelectView() {
        if (activity == null) {
            clean()
            return
        }
        // The dialog shows only the payment methods the order enables; each flag falls back to
        // false when orderData is null.
        selectDialog = SelectViewDialog(activity!!, R.style.clpay_fullscreen_dialog)
        selectDialog!!.setPrice(orderData?.price)//设置支付价格
        selectDialog?.setAlipayShowEnable(orderData?.isAlipayShowEnable ?: false)
        selectDialog?.setWechatShowEnable(orderData?.isWechatShowEnable ?: false)
        selectDialog?.setBaiduShowEnable(orderData?.isBaiduShowEnable ?: false)
        selectDialog?.setYwtEnable(orderData?.isYwtShowEnable ?: false)
        selectDialog?.setSelectListener(object : PaywaySelectListener {
            override fun hadSelected(payChannel: PayChannel) {

                // The same support check as the direct-channel path, applied to the user's choice.
                if (!isSupportChannel(
                        payChannel
                    )
                ) {
                    activity?.applicationContext?.let {
                        Toast.makeText(it, "暂不支持百度钱包支付", Toast.LENGTH_SHORT).show()
                    }
                    clean()
                    return
                }

                // onStart fires only on this dialog path, before prePay looks up the SDK.
                if (payListener != null) {
                    payListener!!.onStart(payChannel)
                }
                prePay(payChannel)
            }

            // Cancelling reports onCancel, then clean() dismisses the dialogs and drops the
            // attempt.
            override fun hadCancel() {
                if (payListener != null) {
                    payListener!!.onCancel()
                }
                clean()
            }
        })
        selectDialog?.show()
    }

    /**
     * 根据渠道，获得对应的SDK
     */
    private fun getSdkObject(channel: PayChannel): SimpleSDK? {
        // WeChat and Alipay each serve two channels; a new SDK instance is created per call, so no
        // SDK object carries between attempts.
        when (channel) {
            PayChannel.WECHAT, PayChannel.SHENGPAY_WX -> {
                return WechatSDK()
            }

            PayChannel.FENQILE -> {
                return FenQiLeSDK()
            }

            PayChannel.YWT -> {
                return YwtSDK()
            }

            PayChannel.ALIPAY, PayChannel.SHENGPAY_ALI -> {
                return AlipaySDK()
            }

            PayChannel.UNION -> {
                return UnionSDK()
            }

            else -> {}
        }
        return null
    }

    /**
     * Dismisses open dialogs while their references are still set, then nulls every field so later
     * callbacks see a null activity and stop.
     */
    private fun clean() {
        dismissSelectView()
        if (wakeUpPayJob != null) {
            wakeUpPayJob!!.cancel()
        }
        wakeUpPayJob = null

        activity = null
        orderData = null
        currentSDK = null
        payListener = null
        selectViewDialog = null
        selectDialog = null
    }

    private fun isSupportChannel(payChannel: PayChannel): Boolean {
        when (payChannel) {
            // These five channels are supported outright; any other, including YWT and UNION, is
            // decided by the class lookup below.
            PayChannel.ALIPAY, PayChannel.SHENGPAY_ALI, PayChannel.WECHAT, PayChannel.SHENGPAY_WX, PayChannel.FENQILE -> return true

            else -> {}
        }
        return try {
            val aClass = Class.forName("")
            CLPayLog.d("className = [" + aClass.name + "]")
            true
        } catch (e: ClassNotFoundException) {
            // A ClassNotFoundException maps to unsupported.
            false
        }

    }
}
