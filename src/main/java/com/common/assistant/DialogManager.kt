/*
 * Queues Dialog and DialogFragment instances by priority and shows them one at a time, only when
 * their target activity, and optionally their target fragment, is in front. initDialog must
 * register the Application callbacks first. These callbacks track the current activity and its
 * hash and class name. On each resume they call continueScene, so queued dialogs appear when their
 * screen returns. show polls DialogQueue and checks the target. If the check passes, it displays
 * the dialog with a dismiss or destroy hook that shows the next entry. Otherwise it parks the
 * entry in the cache queue and, through the ergodic counters, tries each remaining entry once.
 * DialogParams carries one entry, and the build extensions bind a dialog to the current activity.
 */
package com.common.assistant

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import kotlin.jvm.JvmStatic

/**
 * @desc: 弹框管理器
 */
class DialogManager {
    /**
     * Live activities keyed by hashCode, added on create and removed on destroy. The cache check
     * uses this map to decide whether a target activity still exists.
     */
    private val stackMap = LinkedHashMap<Int, Activity>()
    private var queue = DialogQueue()
    /**
     * Fragment lifecycle callbacks keyed by activity hash, so each FragmentActivity gets at most
     * one registration, which is undone on destroy.
     */
    var fragCallbackMap = LinkedHashMap<Int, FragmentLifecycleCallbacks>()
    /**
     * The dialog now showing. While it is non-null, show only logs, until the dismiss or destroy
     * hook clears it.
     */
    private var cDialogParams: DialogParams? = null
    /**
     * Number of further entries to try in the current pass over entries that failed their checks.
     * It is set to the queue size when a pass starts.
     */
    private var ergodicTimes = 0
    /**
     * Set by every continueScene call; it lets the next failed check start a new pass.
     */
    private var ergodicAble = false
    /**
     * True during a pass; it makes poll skip the cache queue until the weighted queues are empty.
     */
    private var ergodicStatus = false

    private object DialogManagerHolder {
        internal val dm = DialogManager()
    }

    fun printQueueInfo() {
        queue?.printQueue()
    }

    /**
     * The activity last created, resumed or paused. It is cleared on destroy only when the
     * destroyed activity is this same instance.
     */
    internal var cActivity: Activity? = null
    /**
     * Class name and hash of the resumed activity. Pause resets them to "" and 0, so dialogs that
     * target an activity cannot show between a pause and the next resume.
     */
    private var signTag: String = ""
    private var signCode: Int = 0

    /**
     * 添加一个高优先级弹窗
     */
    fun showDialog(dialog: Any?, activity: Activity) {
        // The force weight puts this dialog ahead of every other queue, the cache included.
        addDialog(dialog, activity, LEVEL_WEIGHT_FORCE)
    }

    /**
     * 根据当前存在activity来添加dialog
     */
    fun addDialogAuto(dialog: Any?, activity: Activity? = cActivity) {
        // Does nothing when no activity has been tracked yet.
        activity?.let {
            addDialog(dialog, it)
        }
    }

    @JvmOverloads
    @Synchronized
    fun addDialog(
        dialog: Any?,
        activity: Activity,
        weight: Int = LEVEL_WEIGHT_DEFAULT,
        fragment: Fragment? = null,
        onceConsume: Boolean = false,
        removetag: String = ""
    ): DialogManager {
        // Any type other than Dialog or DialogFragment throws. The entry is tied to this activity
        // instance and is matched by its hash.
        when (dialog) {
            is Dialog -> addDialogParams(DialogParams(dialog, weight, activity, fragment, null, null, onceConsume, removetag))
            is DialogFragment -> addDialogParams(DialogParams(dialog, weight, activity, fragment, null, null, onceConsume, removetag))
            else -> throw Exception()
        }
        // Returns the singleton so calls can be chained.
        return instance()
    }

    @JvmOverloads
    @Synchronized
    @Throws(Exception::class)
    fun addDialogTag(
        dialog: Any?,
        weight: Int,
        activityName: String?,
        fragmentName: String? = null,
        onceConsume: Boolean = false,
        removetag: String = ""
    ): DialogManager {
        // These entries match the activity and fragment by class name instead of by instance, so
        // they can be queued before the target exists.
        when (dialog) {
            is Dialog -> addDialogParams(DialogParams(dialog, weight, null, null, activityName, fragmentName, onceConsume, removetag))
            is DialogFragment -> addDialogParams(DialogParams(dialog, weight, null, null, activityName, fragmentName, onceConsume, removetag))
            else -> throw Exception("must be dialog or dialogFragment !")
        }
        return instance()
    }

    /**
     * 推进场景
     * PS:1.没有任何弹窗时调用，并不会有弹框弹出
     */
    fun continueScene() {
        // Each outside call re-arms a fresh pass over skipped entries.
        ergodicAble = true
        cActivity?.let {
            when (it) {
                is FragmentActivity -> {
                    show(it.supportFragmentManager)
                }
                else -> {
                    show(null)
                }
            }
        }
    }

    /**
     * Used from inside a pass. Unlike continueScene, it leaves ergodicAble alone, so the running
     * pass is not restarted.
     */
    private fun autoContinueScene() {
        cActivity?.let {
            when (it) {
                is FragmentActivity -> {
                    show(it.supportFragmentManager)
                }
                else -> {
                    show(null)
                }
            }
        }
    }

    fun removeDialogByTag(tag: String) {
        queue?.removeByTag(tag)
    }

    fun removeAllCacheDialog() {
        queue?.clearCache()
    }

    private fun addDialogParams(dialogParams: DialogParams) {
        // Adding an entry triggers an immediate attempt to show.
        queue?.offer(dialogParams)
        continueScene()
    }

    private fun show(fm: FragmentManager?) {
        if (cDialogParams == null) {
            // poll removes the entry from its queue, so an entry that fails the checks must be
            // re-cached here or it is lost.
            cDialogParams = queue?.poll(ergodicStatus)
            if (!checkRequirementForShowActivity(cDialogParams) || !checkRequirementForShowFragment(cDialogParams)) {
                cDialogParams?.let {
                    // The entry is re-cached only if it is not one-shot and its target activity
                    // class is still alive, or it has no activity target; otherwise it is dropped.
                    if (checkRequirementForCacheOffer(it) && !it.onceConsume) {
                        queue?.offerCache(cDialogParams)
                    }
                    cDialogParams = null
                    // With three failing entries A, B and C, A fails and sets ergodicTimes to 3. B
                    // fails (2 to 1), then C (1 to 0), then A again from the cache. The count then
                    // reaches 0 and the pass ends.
                    if (ergodicTimes <= 0 && ergodicAble) {
                        ergodicAble = false
                        ergodicTimes = queue?.size()!!
                    }
                    if (ergodicTimes > 0) {
                        ergodicTimes--
                        ergodicStatus = true
                        autoContinueScene()
                    } else {
                        ergodicStatus = false
                    }
                }
                return
            }

            // Inside run, dialog and onceConsume refer to the fields of the polled DialogParams.
            cDialogParams?.run {
                when (dialog) {
                    is Dialog -> {
                        (dialog as? Dialog)?.show()
                        (dialog as? Dialog)?.setOnDismissListener {
                            cDialogParams = null
                            show(fm)
                        }
                    }
                    is DialogFragment -> {
                        fm?.let { fManager ->
                            (dialog as? DialogFragment)?.getLifecycle()?.addObserver(object : LifecycleObserver {
                                // Destruction of the fragment frees the slot and continues with
                                // the next entry.
                                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                                fun onDestroy() {
                                    cDialogParams = null
                                    show(fm)
                                }
                            })
                            (dialog as? DialogFragment)?.run {
                                // The tag is the simple class name, so a fragment already added
                                // under that tag is removed in the same transaction.
                                showAllowingLoss(this, fManager, this::class.java.simpleName)
                            }
                        } ?: run {
                            // Without a FragmentManager the fragment cannot be shown. It is
                            // re-cached unless it is one-shot.
                            LogUtils.e("${this@DialogManager.javaClass.simpleName}: Is an instance of DialogFragment, FragmentManager cannot be null 弹框未弹出")
                            if (!onceConsume) {
                                queue?.offerCache(this)
                            }
                            cDialogParams = null
                        }
                    }
                    else -> LogUtils.e("${this@DialogManager.javaClass.simpleName}: Illegal parameter type")
                }
            }
        } else {
            LogUtils.e("当前 activity 存在弹框！已进入队列等待下次弹出...")
        }
    }

    /**
     * 获取总缓存弹窗数量
     */
    fun getSize() = queue?.size()!!

    /**
     * Returns true when the target activity class still has a live instance, or when the entry has
     * no activity target at all.
     */
    private fun checkRequirementForCacheOffer(params: DialogParams?): Boolean {
        if (params == null) {
            return false
        }
        if (params?.activity != null) {
            // An instance target is checked by class, so any live instance of that class, or of a
            // subclass, counts.
            return isContainActivity(params.activity?.javaClass)
        }
        if (!TextUtils.isEmpty(params?.activityName)) {
            // activityName must be a fully qualified class name for Class.forName to resolve it.
            return isContainActivity(Class.forName(params?.activityName))
        }
        if (params?.activity == null && TextUtils.isEmpty(params?.activityName)) {
            return true
        }
        return false
    }

    /**
     * Instance targets need the resumed activity's hash, name targets need its class name, and
     * entries with no target always pass.
     */
    private fun checkRequirementForShowActivity(params: DialogParams?): Boolean {
        if (params == null) {
            return false
        }
        if (params?.activity != null) {
            return params.activity?.hashCode() ?: 0 == signCode
        }
        if (!TextUtils.isEmpty(params?.activityName)) {
            return params?.activityName == signTag
        }
        if (params?.activity == null && TextUtils.isEmpty(params?.activityName)) {
            return true
        }
        return false
    }

    /**
     * Passes when there is no fragment target. Otherwise a fragment in the current activity's
     * support FragmentManager must match by instance hash or by class name, and it must be added,
     * visible, not hidden and have userVisibleHint set. Only that manager's own fragments list is
     * scanned.
     */
    private fun checkRequirementForShowFragment(params: DialogParams?): Boolean {
        if (params == null) {
            return false
        }
        if (params?.fragment == null && TextUtils.isEmpty(params?.fragmentName)) {
            return true
        } else {
            var manager: FragmentManager? = null
            cActivity?.run {
                if (this is FragmentActivity) {
                    manager = this.supportFragmentManager
                }
            }
            manager?.let {
                // When the current activity is not a FragmentActivity, manager stays null and the
                // check fails.
                if (it.fragments.isEmpty()) {
                    return false
                }
                for (fragment in it.fragments) {
                    if (params?.fragment != null) {
                        if (params.fragment?.hashCode() ?: 0 == fragment.hashCode() && fragment != null && fragment.isAdded && fragment.userVisibleHint == true && fragment.isVisible && !fragment.isHidden) {
                            return true
                        }
                    }
                    if (!TextUtils.isEmpty(params?.fragmentName) && params?.fragmentName == fragment::class.java.name) {
                        if (fragment != null && fragment.isAdded && fragment.userVisibleHint == true && fragment.isVisible && !fragment.isHidden) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Until this runs, cActivity stays null, so continueScene and addDialogAuto do nothing and no
     * queued dialog is shown.
     */
    fun initDialog(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                cActivity = activity
                stackMap.put(activity.hashCode(), activity)
                signCode = activity.hashCode()
                signTag = activity.javaClass.name
                // Fragment callbacks are registered only if entries are already queued when the
                // activity is created.
                queue?.let {
                    if (!it.isEmpty()) {
                        if (activity is FragmentActivity) {
                            LogUtils.i("生命周期监测: fragment注册监听 onActivityCreated", activity.javaClass.name)
                            fragCallbackMap?.let { that ->
                                if (!that.containsKey(activity.hashCode())) {
                                    val fragmentLifecycle = getFragmentLifecycle()
                                    that.put(activity.hashCode(), fragmentLifecycle)
                                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycle, false)
                                }
                            }
                        }
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                cActivity = activity
                signCode = activity.hashCode()
                signTag = activity.javaClass.name
                // Resume is the main trigger that shows dialogs queued for this screen.
                continueScene()
            }

            override fun onActivityPaused(activity: Activity) {
                cActivity = activity
                // cActivity still points to the paused activity, but the cleared marks make
                // activity-targeted checks fail.
                signCode = 0
                signTag = ""
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                stackMap.remove(activity.hashCode())
                if (cActivity === activity) {
                    cActivity = null
                }
                fragCallbackMap?.run {
                    if (containsKey(activity.hashCode())) {
                        if (activity is FragmentActivity) {
                            LogUtils.i("生命周期监测: fragment反注册 onActivityDestroyed", activity.javaClass.name)
                            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this[activity.hashCode()]!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * True if any live activity is an instance of c, subclasses included; a null c gives false.
     */
    private fun isContainActivity(c: Class<*>?): Boolean {
        c?.let { className ->
            var isContains = false
            stackMap?.run {
                for (entry in entries) {
                    if (className.isInstance(entry.value)) {
                        isContains = true
                    }
                }
            }
            return isContains
        }
        return false
    }

    private fun getFragmentLifecycle(): FragmentLifecycleCallbacks {
        return object : FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                LogUtils.i("生命周期监测: 执行 onFragmentResumed", f.javaClass.name)
                // A fragment coming to the front may satisfy an entry that targets it, so the
                // queue is tried again.
                continueScene()
            }
        }
    }

    companion object {
        /**
         * DialogQueue.offer accepts only these five values. Any other weight is logged and the
         * entry is dropped.
         */
        const val LEVEL_WEIGHT_DEFAULT = 1

        const val LEVEL_WEIGHT_COMMON = 10

        const val LEVEL_WEIGHT_MIDDLE = 100

        const val LEVEL_WEIGHT_HIGHEST = 1000

        private const val LEVEL_WEIGHT_FORCE = 1500

        @JvmStatic
        fun instance(): DialogManager { return DialogManagerHolder.dm }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity saved its state,
     * where a plain commit would throw.
     */
    private fun showAllowingLoss(dia: DialogFragment, manager: FragmentManager?, tag: String) {
        // Set DialogFragment's internal show flags, then commit allowing state loss
        try {
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            if (mDismissedField != null) {
                mDismissedField.setAccessible(true)
                mDismissedField.set(dia, false)
            }
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            if (mShownByMeField != null) {
                mShownByMeField.setAccessible(true)
                mShownByMeField.set(dia, true)
            }
        } catch (e: Exception) {
            // A reflection failure is only logged, and the transaction is still committed.
            LogUtils.e("showAllowingLoss error !!! ${e.message}")
        }
        val ft: FragmentTransaction? = manager?.beginTransaction()
        val prevFragment = manager?.findFragmentByTag(tag)
        if (prevFragment != null && ft != null) {
            ft.remove(prevFragment)
        }
        // A fragment that is already added is shown again instead of being added twice.
        if (dia.isAdded()) {
            ft?.show(dia)
        } else {
            ft?.add(dia, tag)
        }
        ft?.commitAllowingStateLoss()
    }

    /**
     * 弹窗队列
     */
    class DialogQueue {
        /**
         * One FIFO queue for each weight, plus a cache for entries whose target was not ready.
         */
        private var default_list: Queue<DialogParams> = LinkedList()
        private var common_list: Queue<DialogParams> = LinkedList()
        private var middle_list: Queue<DialogParams> = LinkedList()
        private var highest_list: Queue<DialogParams> = LinkedList()
        private var force_list: Queue<DialogParams> = LinkedList()
        private var cache_list: Queue<DialogParams> = LinkedList()

        internal fun printQueue() {
            if (size() <= 0) {
                return
            }
            for (params in force_list) {
            }
            for (params in cache_list) {
            }
            for (params in highest_list) {
            }
            for (params in middle_list) {
            }
            for (params in common_list) {
            }
            for (params in default_list) {
            }
        }

        /**
         * Joins entries as "key: value," with a trailing comma; for example, {a=1, b=2} gives "a:
         * 1,b: 2,".
         */
        private fun mapString(getHeaders: Map<String, String>): String {
            val builder = StringBuilder()
            for (entry in getHeaders.entries) {
                builder.append(entry.key).append(": ").append(entry.value).append(",")
            }
            return builder.toString()
        }

        /**
         * Removes matching entries from all six queues, but not the dialog now showing. Empty tags
         * never match, so entries left with the default "" tag cannot be removed this way.
         */
        internal fun removeByTag(tag: String) {
            cache_list.removeAll { params ->
                params != null && !TextUtils.isEmpty(params.removeTag) && params.removeTag == tag
            }
            default_list.removeAll { params ->
                params != null && !TextUtils.isEmpty(params.removeTag) && params.removeTag == tag
            }
            common_list.removeAll { params ->
                params != null && !TextUtils.isEmpty(params.removeTag) && params.removeTag == tag
            }
            middle_list.removeAll { params ->
                params != null && !TextUtils.isEmpty(params.removeTag) && params.removeTag == tag
            }
            highest_list.removeAll { params ->
                params != null && !TextUtils.isEmpty(params.removeTag) && params.removeTag == tag
            }
            force_list.removeAll { params ->
                params != null && !TextUtils.isEmpty(params.removeTag) && params.removeTag == tag
            }
        }

        /**
         * Only the cache queue is cleared; the weighted queues keep their entries.
         */
        internal fun clearCache() {
            cache_list?.clear()
        }

        internal fun offerCache(obj: DialogParams?) {
            obj?.apply {
                cache_list?.offer(obj)
            }
        }

        /**
         * Routes the entry by exact weight; a value between two levels, such as 50, matches none.
         */
        internal fun offer(obj: DialogParams?) {
            obj?.apply {
                when (weight) {
                    LEVEL_WEIGHT_DEFAULT -> default_list?.offer(obj)
                    LEVEL_WEIGHT_COMMON -> common_list?.offer(obj)
                    LEVEL_WEIGHT_MIDDLE -> middle_list?.offer(obj)
                    LEVEL_WEIGHT_HIGHEST -> highest_list?.offer(obj)
                    LEVEL_WEIGHT_FORCE -> force_list?.offer(obj)
                    else -> LogUtils.e("弹框权重设置超出范围")
                }
            }
        }

        /**
         * Polls in this order: force, then the cache (outside a pass), highest, middle, common,
         * default, then the cache (inside a pass). For example, with isErgodic true, a cache [A]
         * and a default queue [B], B comes first.
         */
        internal fun poll(isErgodic: Boolean): DialogParams? {
            if (force_list?.isNotEmpty()!!) {
                return force_list?.poll()!!
            }
            if (!isErgodic) {
                // 遍历时跳过缓存队列
                if (cache_list?.isNotEmpty()!!) {
                    return cache_list?.poll()!!
                }
            }
            if (highest_list?.isNotEmpty()!!) {
                return highest_list?.poll()!!
            }
            if (middle_list?.isNotEmpty()!!) {
                return middle_list?.poll()!!
            }
            if (common_list?.isNotEmpty()!!) {
                return common_list?.poll()!!
            }
            if (default_list?.isNotEmpty()!!) {
                return default_list?.poll()!!
            }
            if (isErgodic) {
                // 遍历时轮询缓存队列
                if (cache_list?.isNotEmpty()!!) {
                    return cache_list?.poll()!!
                }
            }
            return null
        }

        /**
         * Same result as size() <= 0.
         */
        internal fun isEmpty() = (cache_list.size + default_list.size + common_list.size + middle_list.size + highest_list.size + force_list.size) <= 0

        internal fun size() = cache_list.size + default_list.size + common_list.size + middle_list.size + highest_list.size + force_list.size
    }
}

fun Dialog.build(that: Int): DialogParams {
    // The entry targets cActivity, which may be null, leaving the entry with no activity target.
    // The params are only built here, not queued.
    return DialogParams(this, that, DialogManager.instance().cActivity)
}

fun DialogFragment.build(that: Int): DialogParams {
    return DialogParams(this, that, DialogManager.instance().cActivity)
}

/**
 * One queued dialog: the Dialog or DialogFragment, its weight, and the activity/fragment (or their
 * class names) it must wait for. Entries with the same removeTag can be dropped together.
 */
data class DialogParams(
    val dialog: Any,
    val weight: Int,
    val activity: Activity?,
    val fragment: Fragment? = null,
    val activityName: String? = null,
    val fragmentName: String? = null,
    val onceConsume: Boolean = false,
    val removeTag: String = ""
)
