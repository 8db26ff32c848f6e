/*
 * Kotlin extension helpers for Android views, activities and loose values: launching an activity
 * with typed extras, click debouncing, setters that skip unchanged text or color, turning off
 * RecyclerView item animations, lenient conversions that fall back to a default, rounding,
 * touch-area widening, and a visibility property that also collapses height. The helpers share no
 * state; the no-argument startActivity delegates to the array version, and setOnSafeClickListener
 * leaves the drop-or-pass decision to QuickClickIntercept.isFastClick.
 */
package com.common.utils

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.io.Serializable

/**
 * With a null parent, the inflated view is not attached to anything and its root's layout_
 * attributes get no parent LayoutParams.
 */
fun Context.inflate(resId: Int):View{
    return LayoutInflater.from(this).inflate(resId,null)
}

//启动activity
inline fun <reified T : Context> Context.startActivity(
    args: Array<out Pair<String, Any?>?>, flags: Array<Int>? = null
) {
    val intent = Intent(this, T::class.java)
    // Each flag is added with addFlags, so they are OR-ed together.
    flags?.let { a ->
        a.forEach { f ->
            intent.addFlags(f)
        }
    }
    if (args.isNotEmpty()) {
        args.forEach {
            // 空的参数直接跳过
            if (it == null) return@forEach
            // Branches are tried in order: String before CharSequence, and Parcelable before
            // Serializable, so an object implementing both goes in as Parcelable; a null value or
            // any unmatched type is silently left out.
            when (it.second) {
                is Int -> intent.putExtra(it.first, it.second as Int)
                is Double -> intent.putExtra(it.first, it.second as Double)
                is Float -> intent.putExtra(it.first, it.second as Float)
                is Long -> intent.putExtra(it.first, it.second as Long)
                is Boolean -> intent.putExtra(it.first, it.second as Boolean)
                is String -> intent.putExtra(
                    it.first,
                    it.second as String
                )//这个检测必须写在CharSequence前面
                is CharSequence -> intent.putExtra(it.first, it.second as CharSequence)
                is Parcelable -> intent.putExtra(it.first, it.second as Parcelable)
                is Serializable -> intent.putExtra(it.first, it.second as Serializable)
                is ArrayList<*> ->
                    intent.putParcelableArrayListExtra(it.first,
                        it.second as ArrayList<out Parcelable>
                    )
            }
        }
    }

    startActivity(intent)
}

//启动activity
inline fun <reified T : Context> Context.startActivity() {
    // The single null entry is skipped by the loop, so the activity starts with no extras and no
    // flags.
    startActivity<T>(arrayOf(null), null)
}

//检测类型
inline fun <reified T> Any?.isT():Boolean{
    // Reified T lets the is-check run at runtime; a null receiver gives true only when T is
    // nullable.
    return this is T
}

//点击事件防抖
fun View.setOnSafeClickListener(onClickListener : View.OnClickListener){
    setOnClickListener {
        // The wrapped listener gets the original view only when the intercept does not report a
        // fast click.
        if (!QuickClickIntercept.isFastClick()){
            onClickListener.onClick(this)
        }
    }
}

//text内容改变，赋值
fun TextView.setChangeText(c:CharSequence){
    // Uses equals, so assigning equal text is skipped.
    if (text != c){
        text = c
    }
}

//color改变，赋值
fun TextView.setChangeColor(color:Int){
    if (currentTextColor != color){
        setTextColor(color)
    }
}

fun RecyclerView.closeDefaultAnimator(){
    itemAnimator?.addDuration = 0
    itemAnimator?.changeDuration = 0
    itemAnimator?.moveDuration = 0
    itemAnimator?.removeDuration = 0
    (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
}

/**
 * "12" gives 12; "1.5", null (converted as "null") or any unparsable value gives 0.
 */
fun Any?.safeToInt():Int{
    var result = 0
    try {
        result = when{
            this is Int -> this
            else -> this.toString().toInt()
        }
    }catch (ex:Exception){
    }
    return result
}
/**
 * Same parsing as safeToInt, but a failure returns defaultInt.
 */
fun Any?.toIntOrDefault(defaultInt:Int):Int{
    var result = defaultInt
    try {
        result = when{
            this is Int -> this
            else -> this.toString().toInt()
        }
    }catch (ex:Exception){
    }
    return result
}
fun Any?.safeToFloat():Float{
    var result = 0f
    try {
        result = when{
            this is Float -> this
            else -> this.toString().toFloat()
        }
    }catch (ex:Exception){
    }
    return result
}
/**
 * toBoolean is true only for "true" ignoring case; everything else, null included, gives false.
 */
fun Any?.safeToBoolean():Boolean{
    var result = false
    try {
        result = when{
            this is Boolean -> this
            else -> this.toString().toBoolean()
        }
    }catch (ex:Exception){
    }
    return result
}
fun Any?.safeToDouble():Double{
    var result = 0.0
    try {
        result = when{
            this is Double -> this
            else -> this.toString().toDouble()
        }
    }catch (ex:Exception){
    }
    return result
}
fun Any?.safeToLong():Long{
    var result = 0L
    try {
        result = when{
            this is Long -> this
            else -> this.toString().toLong()
        }
    }catch (ex:Exception){
    }
    return result
}
/**
 * A null receiver gives the empty string.
 */
fun Any?.safeToString():String{
    var result = ""
    try {
        result = when{
            this is String -> this
            else -> this?.toString()?:""
        }
    }catch (ex:Exception){
    }
    return result
}


@JvmOverloads
fun Double.roundToDouble(precision:Double = 100.0):Double{
    // 3.14159 with 100.0 gives Math.round(314.159) = 314, then 314 / 100.0 = 3.14.
    return Math.round(this* precision)/ precision
}


/**
 * 扩大view的点击响应范围
 */
fun View.expandTouchArea(top: Int = 100, right: Int = 100, bottom: Int = 100, left:Int = 100){
    // Coordinates are view-relative pixels, so lifting a finger up to the given margins outside
    // the view still clicks; returning true consumes every event.
    setOnTouchListener { _, event ->
        val r = Rect()
        r.set(0, 0, width, height)
        r.top -=top
        r.bottom +=bottom
        r.left -=left
        r.right +=right
        if (event.action == MotionEvent.ACTION_UP && r.contains(event.x.toInt(), event.y.toInt())) {
            performClick()
        }
        true
    }
}


/**
 * The getter treats INVISIBLE as not visible. Hiding sets height to 0; showing restores
 * WRAP_CONTENT only when height is 0, so any other fixed height is kept. Reassigning layoutParams
 * applies the new height.
 */
var View.isRecyclerViewItemVisible: Boolean
    get() {
        return this.visibility == View.VISIBLE
    }
    set(value) {
        if (value){
            visibility = View.VISIBLE
            layoutParams?.apply {
                if (height == 0){
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = this
                }
            }
        }else{
            visibility = View.GONE
            layoutParams?.apply {
                height = 0
                layoutParams = this
            }
        }
    }
