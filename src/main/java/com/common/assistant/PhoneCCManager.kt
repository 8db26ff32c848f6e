/*
 * Reads the remote contact configuration and turns it into customer-service contact actions: a
 * tappable list of phone lines, a tip dialog that depends on date and time, and finally the system
 * dialer. Every property goes through the private model getter, which re-reads and parses the
 * "king_contact_config" parameter on each access, so nothing is cached and a config change takes
 * effect at the next call. The public executeListPhoneDialog shows the list, recursing into nested
 * extras. Each leaf item resolves its ContactUsDialogModel through getContactUsModel, and
 * executeCallPhone then decides whether to dial at once or show a tip first. Dialogs are built on
 * whatever activity CyApplication reports as current, with a fragment-based or a plain dialog
 * depending on whether it is a FragmentActivity.
 */
package com.common.assistant

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.business.adapter.BottomDialogEntity
import com.business.app.CyApplication
import com.business.core.common.ui.view.CommonDialog
import com.business.core.common.ui.view.CommonGreenDialog
import com.business.core.libs.net.GsonHelper
import com.common.assistant.model.ContactUsDialogModel
import com.common.assistant.model.PhoneCCModel
import com.common.assistant.model.PhoneListItem
import com.common.bis.widget.BottomDialog
import com.common.bis.widget.BottomDialogCompat
import com.common.bis.widget.BottomDialogView
import com.common.utils.AppConfigAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Used as a process-wide singleton through instance; it keeps no fields of its own, so all state
 * comes from the app config.
 */
class PhoneCCManager {


    /**
     * Like the other getters below, returns the configured value when a config string exists and
     * the fixed default otherwise.
     */
    val contactUsPhone: String
        get() {
            val model = this.model
            return if (model != null) {
                model.contactUsPhone
            } else "000-00000000"
        }

    /**
     * Maps dialogId values to per-line tip settings, or is null without config.
     */
    val contactUsMap: Map<String, ContactUsDialogModel>?
        get() {
            val model = this.model
            return if (model != null) {
                model.contactUsDialogMap
            } else null
        }

    val contactUsQQ: String
        get() {
            val model = this.model
            return if (model != null) {
                model.contactUsQQ
            } else "000000000"
        }

    val contactUsWX: String
        get() {
            val model = this.model
            return if (model != null) {
                model.contactUsWX
            } else "example_wechat"
        }

    val officialUrl: String
        get() {
            val model = this.model
            return if (model != null) {
                model.officialUrl
            } else "http://www.official.example"
        }

    val audioServiceTel: String
        get() {
            val model = this.model
            return if (model != null) {
                model.audioServiceTel
            } else "000-0000-0000"
        }

    val slogan: String
        get() {
            val model = this.model
            return if (model != null) {
                model.slogan
            } else "小蓝，答题我最强"
        }

    /**
     * JvmOverloads lets Java callers omit dialogId. A null or empty id picks the first non-null
     * entry of the map. A non-empty id that is not a key yields null, as does a missing map.
     */
    @JvmOverloads
    fun getContactUsModel(dialogId: String? = ""): ContactUsDialogModel? {
        val map = contactUsMap ?: return null

        return if (!dialogId.isNullOrEmpty()) {
            map[dialogId]
        } else {
            map.values.firstOrNull { it != null }
        }
    }

    /**
     * Returns true only when a phone list was shown. Otherwise it dials the configured
     * contactUsPhone directly, skipping the working-hour checks that list items go through.
     */
    fun executeListPhoneDialog(): Boolean {
        val list = this.phoneList
        if (list != null) {
            this.executeListPhoneDialog(list, "联系我们")
        } else {
            val model = this.model
            if (model != null) {
                val phone = model.contactUsPhone
                if (phone != null) {
                    this.call(phone)
                }
            }
        }

        return list != null
    }

    /**
     * An empty list is mapped to null, so callers need only one check for the case of no list.
     */
    val phoneList: List<PhoneListItem>?
        get() {
            val model = this.model
            if (model != null) {
                val list = model.phoneList
                return if (list == null || list.isEmpty()) {
                    null
                } else model.phoneList
            } else {
                return null
            }
        }

    /**
     * Returns null when the config parameter is absent, which sends every public getter to its
     * default.
     */
    private val model: PhoneCCModel?
        private get() {
            val phoneCCStr = AppConfigAgent.instance().getConfigParams("king_contact_config")
            return if (phoneCCStr != null)
                GsonHelper.getGsonInstance().fromJson(
                    phoneCCStr,
                    PhoneCCModel::class.java
                )
            else
                null
        }

    /**
     * Also called recursively from its own click handlers, with an item's extras as the list and
     * that item's name as the title, so the config can nest menus to any depth. A null list skips
     * the menu and goes straight to the time checks, using contactUsPhone and the first dialog
     * model.
     */
    private fun executeListPhoneDialog(
        phoneList: List<PhoneListItem>?,
        title: String
    ) {
        // Non-fragment activities get the BottomDialogCompat view, while a FragmentActivity gets
        // BottomDialog attached to its supportFragmentManager; both branches share the same click
        // logic.
        if (CyApplication.instance()
                .currentActivity !is FragmentActivity
        ) {
            if (phoneList != null) {
                // Entities are built in list order, so a click position indexes phoneList and
                // dialogEntities alike.
                val dialogEntities = java.util.ArrayList<BottomDialogEntity>()
                phoneList.forEach {
                    val name = it.name
                    dialogEntities.add(BottomDialogEntity(name))
                }
                BottomDialogCompat(
                    CyApplication.instance().currentActivity,
                    dialogEntities,
                    title,
                    object : BottomDialogView.BottomDialogViewClickListener {
                        override fun OnBottomDialogItemClick(
                            view: View,
                            position: Int,
                            tag: String
                        ) {
                            // Null or empty extras make the item a leaf that dials through
                            // dealNoExtras; non-empty extras open a submenu.
                            val it = phoneList[position].extras
                            if (it != null) {
                                if (it.isEmpty()) {
                                    dealNoExtras(phoneList[position].dialogId, phoneList[position].phone)
                                } else {
                                    executeListPhoneDialog(it, dialogEntities[position].name)
                                }
                            } else {
                                dealNoExtras(phoneList[position].dialogId, phoneList[position].phone)
                            }
                        }

                        override fun OnBottomDialogCancelClick(v: View, tag: String) {}
                    }).show()
            } else {
                dealNoExtras(null, contactUsPhone)
            }
        } else {
            if (phoneList != null) {
                val dialogEntities = ArrayList<BottomDialogEntity>()
                phoneList.forEach {
                    val name = it.name
                    dialogEntities.add(BottomDialogEntity(name))
                }
                BottomDialog.Builder(
                    (CyApplication.instance()
                        .currentActivity as FragmentActivity).supportFragmentManager,
                    dialogEntities
                )
                    .setTitle(title)
                    .build()
                    .apply {
                        setOnBDClickListener(object : BottomDialogView.BottomDialogViewClickListener {
                            override fun OnBottomDialogItemClick(
                                view: View,
                                position: Int,
                                tag: String
                            ) {
                                val it = phoneList[position].extras
                                if (it != null) {
                                    if (it.isEmpty()) {
                                        dealNoExtras(
                                            phoneList[position].dialogId,
                                            phoneList[position].phone
                                        )
                                    } else {

                                        executeListPhoneDialog(it, dialogEntities[position].name)
                                    }
                                } else {
                                    dealNoExtras(
                                        phoneList[position].dialogId,
                                        phoneList[position].phone
                                    )
                                }
                            }

                            override fun OnBottomDialogCancelClick(v: View, tag: String) {}
                        })
                    }.show()
            } else {
                dealNoExtras(null, contactUsPhone)
            }
        }
    }

    /**
     * Looks up the item's tip model before the time checks; a null or empty dialogId takes the
     * first model in the map.
     */
    private fun dealNoExtras(dialogId: String?, phone: String) {
        val model = getContactUsModel(dialogId)
        this.executeCallPhone(model, phone)
    }

    private fun executeCallPhone(
        model: ContactUsDialogModel?,
        phone: String
    ) {
        if (model != null) {
            var callTip = model.callTip
            var holidayTip = model.holidayTip
            var oClockLimit = model.timeSegment
            // An empty timeSegment falls back to a 9:00 to 18:00 window, which matches the default
            // tip texts below.
            if (TextUtils.isEmpty(oClockLimit)) {
                oClockLimit = "9:00,18:00"
            }

            if (TextUtils.isEmpty(callTip)) {
                callTip = "客服工作时间周一至周五\n" +
                        "9:00-18:00，其他时间段可能无人接听"
            }

            if (TextUtils.isEmpty(holidayTip)) {
                holidayTip = "客服工作时间周一至周五9:00-18:00，当前为法定假日或客服休息时间,通话可能无人接听"
            }

            // Each entry is either "start,end" or a single yyyy-MM-dd day. A single day becomes a
            // pair covering that whole day through makeDatePair.
            val supplyDateList: MutableList<Pair<Date, Date>> = java.util.ArrayList()
            model.supplementaryWorkLimit?.forEach {
                if (it.contains(",")) {
                    val split = it.split(",").filter { it.isNotBlank() }
                    supplyDateList.add(this.makeDatePair(split[0], split[1]))
                } else {
                    supplyDateList.add(this.makeDatePair(it, it))
                }
            }

            val holidayLimitList: MutableList<Pair<Date, Date>> = java.util.ArrayList()
            model.holidayLimit?.forEach {
                if (it.contains(",")) {
                    val split = it.split(",").filter { it.isNotBlank() }
                    holidayLimitList.add(this.makeDatePair(split[0], split[1]))
                } else {
                    holidayLimitList.add(this.makeDatePair(it, it))
                }
            }

            // The order matters. Supplementary workdays are checked first, so a listed weekend
            // workday still counts as working time. Holidays come next, so they override ordinary
            // weekdays. Weekends follow, and the clock window is checked last. The number is
            // dialled without a tip only inside the clock window on a day that counts as working.
            if (this.compareInDate(supplyDateList)) {
                if (this.compareInWokeClock(oClockLimit)) {
                    this.call(phone)
                } else {
                    this.show(callTip, phone)
                }
            } else if (this.compareInDate(holidayLimitList)) {
                this.show(holidayTip, phone)
            } else if (this.compareInWeekend()) {
                this.show(callTip, phone)
            } else if (this.compareInWokeClock(oClockLimit)) {
                this.call(phone)
            } else {
                this.show(callTip, phone)
            }
        }
    }

    /**
     * The tip dialog always offers a dial button, so the user can still call outside working
     * hours.
     */
    private fun show(content: String, phone: String) {
        if (CyApplication.instance()
                .currentActivity is FragmentActivity
        ) {
            val activity = CyApplication.instance().currentActivity as FragmentActivity
            val callTipDialog =
                CommonGreenDialog.Builder(activity.supportFragmentManager).setCancel_btn_text("我知道了")
                    .setSure_btn_text("打电话").setTitle_text("温馨提示").setContent_text(content)
                    .setListener(object : CommonGreenDialog.PassListener {
                        override fun click(type: Int, fragment: DialogFragment) {
                            // Only click type 2 dials; other types just let the dialog close.
                            if (type == 2) {
                                call(phone)
                            }
                        }
                    }).build()
            DialogManager.instance().addDialog(callTipDialog, activity)
        } else {
            val dialog = CommonDialog(CyApplication.instance().currentActivity)
            dialog.setContent(content)
            dialog.isSureOnly(false)
            dialog.setCancelText("我知道了")
            dialog.setOkText("打电话")
            dialog.setTitle("温馨提示")
            dialog.setOnOKClickListener { _, _ ->
                call(phone)
                dialog.dismissDialog()
            }
            dialog.setOnCancelClickListener { _, _ -> dialog.dismissDialog() }
            dialog.showDialog()
        }
    }

    /**
     * Expects "H:mm,H:mm". Any other count of comma parts returns false, which callers treat as
     * outside hours and answer with a tip. Both bounds are built from today's date with the hour
     * and minute replaced, and both comparisons are strict. Example: with "9:00,18:00", 14:20
     * gives true and 18:30 gives false.
     */
    private fun compareInWokeClock(oClockLimit: String): Boolean {
        val split = oClockLimit.split(",").filter { it.isNotBlank() }
        if (split.size != 2) {
            return false
        }

        val currentTime = Calendar.getInstance()
        currentTime.time = Date()

        val fromTime = Calendar.getInstance()
        fromTime.time = Date()
        val fromTimeSplit = split[0].split(":").filter { it.isNotBlank() }
        fromTime[Calendar.HOUR_OF_DAY] = fromTimeSplit[0].toInt()
        fromTime[Calendar.MINUTE] = fromTimeSplit[1].toInt()

        val toTime = Calendar.getInstance()
        toTime.time = Date()
        val toTimeSplit = split[1].split(":").filter { it.isNotBlank() }
        toTime[Calendar.HOUR_OF_DAY] = toTimeSplit[0].toInt()
        toTime[Calendar.MINUTE] = toTimeSplit[1].toInt()

        return currentTime.after(fromTime) && currentTime.before(toTime)
    }

    // 是否为周六周日
    private fun compareInWeekend(): Boolean {
        // Calendar.getInstance uses the device's default time zone, so the weekday is the local
        // one.
        val instance = Calendar.getInstance()
        instance.timeInMillis = System.currentTimeMillis()
        return instance[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || instance[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
    }

    /**
     * True when now lies strictly inside any pair. An empty list gives false, so missing date
     * config simply passes on to the next check.
     */
    private fun compareInDate(dateList: List<Pair<Date, Date>>): Boolean {
        return dateList.any {
            val currentTime = System.currentTimeMillis()
            it.first.time < currentTime && currentTime < it.second.time
        }
    }

    /**
     * 可以精确到时分秒
     */
    private fun makeDatePair(start: String, end: String): Pair<Date, Date> {
        // Only the day part is parsed. The start stays at midnight, and the end is moved to
        // 23:59:59 of its day, so a range includes its last day in full.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val startDate = sdf.parse(start)
        val endDate = sdf.parse(end)
        val endDateCalendar = Calendar.getInstance().apply {
            time = endDate
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }

        return startDate to endDateCalendar.time
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call, so the user
     * confirms the call.
     */
    fun call(phone_num: String) {
        try {
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:$phone_num")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 必须不能少
            // The application context is not an activity, and starting an activity from such a
            // context requires FLAG_ACTIVITY_NEW_TASK. Any failure here, such as a missing dialer
            // app, is swallowed silently.
            CyApplication.getAppContext().startActivity(intent)
        } catch (e: java.lang.Exception) {
        }
    }

    companion object {
        /**
         * Created lazily through the holder object on first access.
         */
        @JvmStatic
        val instance: PhoneCCManager
            get() = PhoneCCManagerHolder.instance
    }

    private object PhoneCCManagerHolder {
        internal val instance = PhoneCCManager()
    }
}
