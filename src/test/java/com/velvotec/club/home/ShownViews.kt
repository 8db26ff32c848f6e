package com.velvotec.club.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull

/** The texts a user sees under [view], in layout order. */
fun shownTexts(view: View): List<String> = when {
  !view.isShown -> emptyList()
  view is TextView -> listOf(view.text.toString())
  view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
  else -> emptyList()
}

/** The first view under [view] of type [T] that [match] accepts, or null. */
inline fun <reified T : View> findView(view: View, crossinline match: (T) -> Boolean = { true }): T? =
  allViews(view).firstOrNull { it is T && match(it) } as T?

fun allViews(view: View): List<View> =
  listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

/** The shown text view that reads [text], which the user taps. */
fun shownText(view: View, text: String): TextView {
  val found = findView<TextView>(view) { it.isShown && it.text.toString() == text }
  assertNotNull("no \"$text\" on screen", found)
  return found!!
}
