/*
 * Receives WeChat SDK result intents, turns each result into a call on the shared CyShare
 * listener, and then finishes the activity. onResp sorts results by error code. A successful
 * SendAuth response either returns just the auth code, logs in through the backend passport
 * service when a config appId is set, or logs in directly against WeChat's OAuth token and
 * userinfo endpoints on a background executor. Every listener callback except the send-failed
 * branch is posted to a main-looper Handler, then CyShare.clean runs. onCreate must run before
 * onNewIntent, because it initialises the lateinit handler, keys and IWXAPI.
 */
package com.business.core.libs.tools.share.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler

import com.business.core.libs.net.CyData
import com.business.core.libs.tools.share.api.ApiPassportppCom
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.tools.share.information.ErrorCode
import com.business.core.libs.tools.share.information.InfoModel
import com.business.core.libs.tools.share.information.JsonModel
import com.business.core.libs.tools.share.information.SDKChannel
import com.business.core.libs.tools.share.utils.AccessTokenKeeper
import com.business.core.libs.tools.share.utils.CLShareLog
import com.business.core.libs.tools.share.utils.HttpUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class WechatCallback : Activity(), IWXAPIEventHandler {
    /**
     * Bound to the main looper, so results produced on the executor thread in
     * loginCompleteByWechatApi reach the listener on the main thread.
     */
    private lateinit var handler: Handler
    private var userinfo //获取微信个人信息By返回的json数据
            : String? = null
    private lateinit var appId: String
    private lateinit var appSecret: String
    private lateinit var mIWXAPI: IWXAPI
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(mainLooper)
        context = applicationContext
        // The same appId and appSecret are used to create the API and to build the token request
        // URL.
        appId = CyShare.ins.config.wechatModuel.channelId
        appSecret = CyShare.ins.config.wechatModuel.channelSecret
        // The third argument is the SDK's signature-check flag.
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId, true)
        // handleIntent parses the intent and calls back onReq or onResp on this handler.
        mIWXAPI.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent that was just handled.
        setIntent(intent)
        mIWXAPI.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        System.err.println("00" + req.type)
        when (req.type) {
            3 -> System.err.println("aaaaaaaaaa")
            4 -> System.err.println("bbbbbbbbbbb")
        }
    }

    override fun onResp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_BAN ->
                callbackError(ErrorCode.SHARE_FAILED)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> callbackError(ErrorCode.WXAUTHDENIED)
            BaseResp.ErrCode.ERR_SENT_FAILED -> {
                // Reported straight away with code -2 and the SDK's errStr rather than through an
                // ErrorCode, and not posted to the handler.
                CyShare.ins.listener?.onError(-2, resp.errStr)
                CLShareLog.e(resp.errStr)
                CyShare.ins.clean()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> callbackCancel()
            // Only SendAuth responses go down the login/auth path; any other successful response
            // is treated as a finished share with a null bundle.
            BaseResp.ErrCode.ERR_OK -> if (resp is SendAuth.Resp) {
                val sdk = CyShare.ins.currentSDK
                // If the current SDK is a WechatSDK with isAuth true, only the code is returned;
                // any other current SDK runs the full login.
                if (sdk is WechatSDK && sdk.isAuth) {
                    authComplete(resp)
                } else {
                    loginComplete(resp)
                }
            } else {
                callbackComplete(null)
            }
            else -> callbackError(ErrorCode.SHARE_FAILED)
        }
        // Runs right after dispatch; posted callbacks and background requests still complete
        // afterwards, because the handler uses the app's main looper.
        finish()
    }

    private fun loginComplete(res: SendAuth.Resp) {
        // A null or blank config appId switches to the direct WeChat API flow.
        if(CyShare.ins.config.appId.isNullOrBlank()) {
            loginCompleteByWechatApi(res)
            return
        }

        // The backend exchanges the one-time code for the user's third-party profile.
        val loginService = CyData.create( ApiPassportppCom::class.java).getUserInfoThird(CyShare.ins.config.appId, res.code)
        loginService.enqueue(object : Callback<JsonModel> {
            /**
             * Successful HTTP response.　成功
             */
            override fun onResponse(call: Call<JsonModel>, response: Response<JsonModel>) {
                // Success needs HTTP success, a body code of "1" and non-null data; fields are put
                // under openid, nickname and headimgurl, the key names the direct flow's getBundle
                // can copy from WeChat JSON.
                if (response.isSuccessful && response.body()?.code == "1" && response.body()?.data != null) {
                    val mBundle = Bundle()
                    val mUserBean = response.body()?.data
                    mBundle.putString("openid", mUserBean?.thirdId)
                    mBundle.putString("nickname", mUserBean?.nickName)
                    mBundle.putString("headimgurl", mUserBean?.avatar)
                    callbackComplete(mBundle)
                }else{
                    callbackComplete(null)
                }
            }

            /**
             * 失败
             */
            override fun onFailure(call: Call<JsonModel>, t: Throwable) {
                // Network failure is reported as completion with a null bundle, not as an error.
                callbackComplete(null)
            }
        })
    }

    /**
     * 登录 非接口
     */
    private fun loginCompleteByWechatApi(res: SendAuth.Resp) {
        // executeHttpGet is called synchronously, so both requests run on the shared thread pool.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val code = res.code
            val tokenJsonResponse = HttpUtils.executeHttpGet(
                GET_TOKEN_URL + "appid=" + appId + "&secret=" + appSecret
                        + "&grant_type=authorization_code&code=" + code
            )
            if (tokenJsonResponse == null) {
                callbackError(ErrorCode.SHARE_FAILED)
                return@execute
            }
            val mBundle = Bundle()
            getBundle(tokenJsonResponse, mBundle)
            // The token JSON must contain both access_token and openid, otherwise the flow stops
            // with SHARE_FAILED.
            if (mBundle.getString("access_token") == null || mBundle.getString("openid") == null) {
                callbackError(ErrorCode.SHARE_FAILED)
                return@execute
            }
            // The raw token JSON is saved before the userinfo request.
            AccessTokenKeeper.writeAccessToken(context, SDKChannel.SHARESDK_WECHAT, tokenJsonResponse!!)
            val userInfoJson = HttpUtils.executeHttpGet(analysisTokenJson(tokenJsonResponse))
            userinfo = userInfoJson
            // Userinfo keys are merged into the same bundle, so a key present in both responses,
            // such as openid, takes the userinfo value.
            getBundle(userInfoJson, mBundle)
            callbackComplete(mBundle)
        }
    }

    private fun authComplete(res: SendAuth.Resp) {
        val code = res.code
        val mBundle = Bundle()
        // Auth mode hands back only the code, under the key "code".
        mBundle.putString("code", code)
        callbackComplete(mBundle)
    }

    /**
     * 解析token数据
     */
    private fun analysisTokenJson(tokenJsonResponse: String): String {
        // If parsing fails, the URL is returned with nothing after access_token=.
        var result = GET_USERINFO_URL + "access_token="
        try {
            val jsonObject = JSONTokener(tokenJsonResponse).nextValue() as JSONObject
            result += (jsonObject.getString("access_token")
                    + "&openid=" + jsonObject.getString("openid"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 解析jsonData
     */
    private fun getBundle(
        jsonData: String?,
        mBundle: Bundle?
    ): Bundle? {
        // A null bundle argument gets a fresh Bundle, so the result is never null.
        var bundle = mBundle
        if (bundle == null) {
            bundle = Bundle()
        }
        try {
            val jsonObject = JSONTokener(jsonData).nextValue() as JSONObject
            val it = jsonObject.keys()
            while (it.hasNext()) {
                val tag = it.next().toString()
                // Each top-level value is stored as a string; nested objects or arrays become
                // their JSON text.
                bundle.putString(tag, jsonObject.getString(tag))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return bundle
    }

    /**
     * 分享成功回调
     *
     * @param mBundle 回调数据
     */
    protected fun callbackComplete(mBundle: Bundle?) {
        handler.post {
            // clean runs after the listener, inside the same posted runnable.
            CyShare.ins.listener?.onComplete(mBundle)
            CyShare.ins.clean()
        }
    }

    /**
     * 分享取消回调
     */
    protected fun callbackCancel() {
        handler.post {
            CyShare.ins.listener?.onCancel()
            CyShare.ins.clean()
        }
    }

    /**
     * 分享错误回调
     *
     * @param errorCode 错误信息
     */
    protected fun callbackError(errorCode: ErrorCode) {
        handler.post {
            // The listener gets the numeric nCode plus the enum's string form, which is also
            // logged.
            CyShare.ins.listener?.onError(errorCode.nCode, errorCode.toString())
            CLShareLog.e(errorCode.toString())
            CyShare.ins.clean()
        }
    }

    companion object {
        /**
         * Ends with "?", so callers append query parameters directly.
         */
        private const val GET_TOKEN_URL =
            "https://api.weixin.qq.com/sns/oauth2/access_token?"

        private const val GET_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo?"
    }
}
