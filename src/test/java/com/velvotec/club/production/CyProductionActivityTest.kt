/*
 * Tests CyProductionActivity creating and editing works, and holds top-level helpers the other
 * test files import. myWorks lists the first 20 works of the signed-in account, token reads and
 * writes the stored access token for switching accounts, and grantStorage grants both storage
 * permissions. pickImage answers the pending gallery request with a new PNG and must follow the
 * tap that started ACTION_GET_CONTENT. returnFromPayApp resumes an activity and waits out the pay
 * center's dialog.
 */
package com.velvotec.club.production

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.prefs.PreferencesFactory
import com.common.utils.CySchemeBus
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.artwork.MyArtWorkRequest
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.production.detail.CyArtworkDetailActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CyProductionActivityTest {

  @Before
  fun setUp() {
    StandIn.join()
    grantStorage()
  }

  @After
  fun tearDown() = StandIn.leave()

  /**
   * The create tests use the default workId 0; the edit test builds the activity from the scheme's
   * intent instead.
   */
  private fun open(workId: Long = 0): CyProductionActivity =
    Robolectric.buildActivity(CyProductionActivity::class.java, CyProductionActivity.getIntent(RuntimeEnvironment.getApplication(), workId)).setup().get()

  @Test
  fun createUploadsThePickedImagesAndTheWorkShowsInItsDetail() {
    StandIn.signIn()
    val activity = open()
    activity.findViewById<EditText>(R.id.et_publish_title).setText("春日拼豆")
    activity.findViewById<EditText>(R.id.et_publish_content).setText("一套春天主题的图纸")
    // The cover picker sits in the title item; the page image is picked later from the info item.
    activity.findViewById<View>(R.id.cy_production_title_item).findViewById<View>(R.id.add_image_view).performClick()
    val cover = pickImage(activity, "cover.png", Color.BLUE)
    // Selecting the second content-type segment is what makes the stored type 1.
    activity.findViewById<ViewGroup>(R.id.segment_content_type).getChildAt(1).performClick()
    activity.findViewById<View>(R.id.cy_production_info_item).findViewById<View>(R.id.add_image_view).performClick()
    val page = pickImage(activity, "page1.png", Color.RED)
    activity.findViewById<EditText>(R.id.et_plan_item_price).setText("12.5")
    activity.findViewById<Switch>(R.id.switch_plan_item_discount).isChecked = true
    // Turning the discount on and tapping minus once gives a stored discount of 9 with
    // openDiscount 1.
    activity.findViewById<View>(R.id.tv_discount_rule_minus).performClick()
    activity.findViewById<View>(R.id.cycb_subscribe_plan_save).performClick()
    StandIn.idleUntil { activity.isFinishing }

    val work = myWorks().single()
    // With the charge tab left untouched, chargeMethod is stored as 0 and the price "12.5" as
    // 12.5.
    assertEquals(listOf("春日拼豆", "一套春天主题的图纸", 1, 0, 12.5, 9, 1),
      listOf(work.title, work.desc, work.type, work.chargeMethod, work.price, work.discount, work.openDiscount))
    // Cover and page are fetched back from the server and must match the picked files byte for
    // byte.
    assertArrayEquals(cover.readBytes(), StandIn.get(work.coverUrl!!))
    assertArrayEquals(page.readBytes(), StandIn.get(work.images!!.single()))

    val detail = Robolectric.buildActivity(CyArtworkDetailActivity::class.java,
      CyArtworkDetailActivity.getIntent(activity, work.id)).setup().get()
    // The detail of the new work shows one item with the bottom bar visible and no lock section.
    StandIn.idleUntil { detail.findViewById<RecyclerView>(R.id.rv_artwork_detail).adapter!!.itemCount == 1 }
    assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ll_bottom_bar).visibility)
    assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_artwork_lock_section).visibility)
  }

  @Test
  fun publishStaysOffWithoutATitleOrBelowTheMinimumPrice() {
    StandIn.signIn()
    val activity = open()
    val publish = activity.findViewById<View>(R.id.cycb_subscribe_plan_save)
    activity.findViewById<EditText>(R.id.et_production_content).setText("正文")
    activity.findViewById<EditText>(R.id.et_plan_item_price).setText("5")
    // Publish stays off until a title is set; price 5 passes, 4.99 does not, and the third charge
    // tab enables it again without changing the price.
    assertFalse("no title, description or cover", publish.isEnabled)
    activity.findViewById<EditText>(R.id.et_publish_title).setText("标题")
    assertTrue(publish.isEnabled)
    activity.findViewById<EditText>(R.id.et_plan_item_price).setText("4.99")
    assertFalse("under 5 yuan", publish.isEnabled)
    activity.findViewById<ViewGroup>(R.id.segment_tab).getChildAt(2).performClick()
    assertTrue("a free work needs no price", publish.isEnabled)
  }

  @Test
  fun editFromTheSchemePreloadsTheWorkAndSavesTheChange() {
    StandIn.signIn()
    val id = runBlocking {
      CyClient.cyApi.createWork(CyProductionCreate(title = "旧标题", content = "旧正文", charge_method = 1, price = "8")).body()!!.data!!.workId
    }
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    assertTrue(CySchemeBus.handleCyHost(host, Uri.parse("cy://work/edit?id=$id"), null, null))
    val activity = Robolectric.buildActivity(CyProductionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    val title = activity.findViewById<EditText>(R.id.et_publish_title)
    // The form loads asynchronously; the asserts below rely on the rest of it being filled by the
    // time the title is.
    StandIn.idleUntil { title.text.isNotEmpty() }
    assertEquals("旧正文", activity.findViewById<TextView>(R.id.et_production_content).text.toString())
    assertEquals(1, activity.findViewById<com.velvotec.club.common.views.CySegmentTabLayout>(R.id.segment_tab).selectedIndex)
    // Price "8" comes back as "8.0" in the field, and charge_method 1 selects tab 1.
    assertEquals("8.0", activity.findViewById<TextView>(R.id.et_plan_item_price).text.toString())

    title.setText("新标题")
    activity.findViewById<View>(R.id.cycb_subscribe_plan_save).performClick()
    StandIn.idleUntil { activity.isFinishing }
    val work = myWorks().single()
    // Saving an edit updates the same work rather than adding one; single() fails if two exist.
    assertEquals(listOf(id, "新标题", "旧正文", 8.0), listOf(work.id, work.title, work.content, work.price))
  }
}

/**
 * Page 1 of 20; callers use single(), so more than one work fails their test.
 */
private fun myWorks(): List<UserArtworkModel> = runBlocking {
  CyClient.cyApi.getWorkList(MyArtWorkRequest(null, 1, 20)).body()!!.data!!.list
}

/** The stored sign-in token, to switch between accounts made by StandIn.signUp. */
internal var token: String
  get() = PreferencesFactory.getUserPref().aCToken!!
  set(value) {
    // Writing the token switches which account every later CyClient call and activity acts as.
    PreferencesFactory.getUserPref().aCToken = value
  }

internal fun grantStorage() {
  // Grants on the application shadow, so every activity built afterwards sees both storage
  // permissions.
  shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/** Answers the gallery the activity just opened with a new one-colour PNG, as a picker app would. */
internal fun pickImage(activity: Activity, name: String, color: Int): File {
  // Takes the next started-for-result intent and fails unless it is ACTION_GET_CONTENT.
  val request = shadowOf(activity).nextStartedActivityForResult
  assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
  val file = File(activity.cacheDir, name)
  // An 8×8 ARGB_8888 bitmap filled with one colour, written as PNG at quality 100; name may
  // include a subfolder, which must already exist.
  file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
  // Delivers RESULT_OK with a file URI to the request, then idles so the activity handles it
  // before the file is returned.
  shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
  StandIn.idleMain()
  return file
}

/**
 * Comes back from the pay app and waits out the pay center's polling (one query a second), until
 * its loading dialog closes.
 */
internal fun returnFromPayApp(controller: ActivityController<out Activity>) {
  // The dialog shown before resuming is kept, so the wait can tell the pay center's new dialog
  // from it.
  val before = ShadowDialog.getLatestDialog()
  // Pausing and resuming is how the activity sees the return from the pay app.
  controller.pause().resume()
  StandIn.idleUntil(15000) {
    // Each round advances the main looper by 500 ms so the once-a-second queries run; the wait
    // ends when a dialog other than before exists and no longer shows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    ShadowDialog.getLatestDialog().let { it != null && it !== before && !it.isShowing }
  }
}
