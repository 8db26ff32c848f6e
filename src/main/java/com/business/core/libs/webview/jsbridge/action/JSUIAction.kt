/*
 * Handles the "ui" host of the web bridge: sharing, opening a URL externally, reloading, clipboard
 * copy, vibration, shake detection and date and time pickers. The bridge finds each method by its
 * JSAction model name, fills JSQuery parameters with query strings and passes a callback message
 * for the reply. Some methods reply at once through callBack; the pickers reply only from their
 * dialog listener, and share and shake hand the callback message elsewhere. All members go through
 * mContext and clWebView, so the bridge must be attached before any call.
 */
package com.business.core.libs.webview.jsbridge.action

import android.app.Application
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Vibrator
import android.widget.Toast
import com.business.core.libs.clutils.utils.DateUtils
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.CustomTimepickerDialog
import com.business.core.libs.webview.ShakeSensorEventListener
import com.business.core.libs.webview.TgWebView
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import org.json.JSONObject
import java.util.Calendar

/**
 * The "ui" value is the key under which CLJSBridge caches these methods, so the page must address
 * them with that host name.
 */
@JSHost(action = "ui")
class JSUIAction : CLJSBaseAction()
{
    @JSAction(model = "shareMessage")
    fun shareMessage(@JSQuery(query = "to") to: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        // No native callBack here: the callback id and target are passed into the page's doShare.
        // JSONObject.quote turns each into a quoted JS string literal, and a null target becomes
        // an empty one.
        TgWebView.evaluateJavascriptCompat(clWebView, "window.__CL__JSBridge.doShare(" + JSONObject.quote(callbackMsg.callbackId.toString()) + "," + JSONObject.quote(to ?: "") + ");")
    }

    @JSAction(model = "openWithBrowser")
    fun openWithBrowser(@JSQuery(query = "url") targetUrl: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        // A null url is parsed as an empty string, which normally resolves to no activity and
        // leads to the toast branch.
        val uri = Uri.parse(targetUrl ?: "")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(mContext.packageManager) != null)
        {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (mContext is Application)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        } else
        {
            Toast.makeText(mContext, "没有找到浏览器程序", Toast.LENGTH_SHORT).show()
        }
        // Replies in both branches without setting a code, so the page cannot tell whether a
        // browser opened.
        callBack(callbackMsg)
    }

    @JSAction(model = "refresh")
    fun refresh(@JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        clWebView.reload()
        callBack(callbackMsg)
    }

    @JSAction(model = "copy")
    fun copy(@JSQuery(query = "text") text: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("ClWebView", text))
        // Code 1 is set after setting the clip; a null text is passed through to the clip
        // unchanged.
        callbackMsg.put("code", 1)
        callBack(callbackMsg)
    }

    @JSAction(model = "vibration")
    fun vibration(@JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        // The reply goes out before vibrating, so the page does not wait for the vibration.
        callBack(callbackMsg)
        val mVibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Pattern: wait 0 ms, vibrate 200 ms; repeat index -1 means play once.
        mVibrator.vibrate(longArrayOf(0, 200), -1)
    }

    @JSAction(model = "shakeItOff")
    fun shakeItOff(@JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        val mVibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val mSensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // No reply is sent here; the callback message, sensor manager and vibrator go to the
        // listener, which receives accelerometer events at the game rate.
        mSensorManager.registerListener(ShakeSensorEventListener(clWebView, mSensorManager, mVibrator, callbackMsg), mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
    }

    @JSAction(model = "datepicker")
    fun datePicker(@JSQuery(query = "minDate") minDate: String?,
                   @JSQuery(query = "maxDate") maxDate: String?, @JSQuery(query = "curDate") curDate: String?,
                   @JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        // The current date string becomes epoch millis, which seeds the dialog's initial year,
        // month and day.
        val curValue = DateUtils.getFormat(curDate, "yyyy-MM-dd")

        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = curValue
        val dialog = DatePickerDialog(mContext, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            callbackMsg.result = 1
            // The month index is zero-based, hence +1; nothing is zero-padded, so month index 2
            // and day 5 give "-3-5".
            callbackMsg.put("date", "$year-${monthOfYear + 1}-$dayOfMonth")
            callbackMsg.put("code", 1)
            callBack(callbackMsg)
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH))

        // Bounds are applied to the dialog's picker after construction and before show.
        dialog.datePicker.minDate = DateUtils.getFormat(minDate, "yyyy-MM-dd")
        dialog.datePicker.maxDate = DateUtils.getFormat(maxDate, "yyyy-MM-dd")

        dialog.show()
    }

    @JSAction(model = "timepicker")
    fun timePicker(@JSQuery(query = "minTime") minTime: String?,
                   @JSQuery(query = "maxTime") maxTime: String?, @JSQuery(query = "curTime") curTime: String?,
                   @JSCallBack callbackMsg: CLWebViewCallbackMsg)
    {
        // Only hour and minute are read back from this value, in the calendar's local zone.
        val curValue = DateUtils.getFormat(curTime, "HH:mm")
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = curValue
        val dialog = CustomTimepickerDialog(mContext, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            callbackMsg.result = 1
            // The key is "date" even for a time; minutes are not padded, so 9 and 5 give "9:5".
            callbackMsg.put("date", "$hourOfDay:$minute")
            callbackMsg.put("code", 1)
            callBack(callbackMsg)
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true)
        // The one calendar is reused: each bound is read right after its reassignment and before
        // the next, so the call order matters.
        mCalendar.timeInMillis = DateUtils.getFormat(minTime, "HH:mm")
        dialog.setMin(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE))
        mCalendar.timeInMillis = DateUtils.getFormat(maxTime, "HH:mm")
        dialog.setMax(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE))
        dialog.show()
    }
}
