/*
 * Tests CyPublishPostActivity: setUp joins StandIn, grants storage permissions, signs in and
 * builds a bare Activity as host for the editor's intents. Tests fill fields found by their hints,
 * pick images through pickImage, tap "发布" and wait for the editor to finish. They then read the
 * post back from CyClient using the "post_id" extra of the detail intent the editor started, so
 * both the upload and the stored record are checked.
 */
package com.velvotec.club.post.publish

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.StandIn
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.post.request.PostDetailRequest
import com.velvotec.club.api.model.post.request.PostPublishRequest
import com.common.utils.CySchemeBus
import com.velvotec.club.home.findView
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.home.shownText
import com.velvotec.club.home.shownTexts
import com.velvotec.club.post.detail.CyPostDetailActivity
import com.velvotec.club.production.grantStorage
import com.velvotec.club.production.pickImage
import java.io.File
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CyPublishPostActivityTest {

  private lateinit var host: Activity

  @Before
  fun setUp() {
    StandIn.join()
    grantStorage()
    StandIn.signIn()
    host = Robolectric.buildActivity(Activity::class.java).setup().get()
  }

  @After
  fun tearDown() = StandIn.leave()

  private fun open(intent: android.content.Intent) = Robolectric.buildActivity(CyPublishPostActivity::class.java, intent).setup().get()

  /**
   * Finds an EditText by its hint; !! fails the test if no field has that hint.
   */
  private fun View.field(hint: String): EditText = findView<EditText>(this) { it.hint == hint }!!

  @Test
  fun aPostWithTextImageAndWorkIsStoredAndItsDetailShowsIt() {
    val workId = runBlocking { CyClient.cyApi.createWork(CyProductionCreate(title = "春日图纸", content = "正文", charge_method = 1, price = "6")).body()!!.data!!.workId }
    val activity = open(CyPublishPostActivity.getIntentForEdit(host, null))
    val decor = activity.window.decorView
    decor.field("标题（选填）").setText("新图纸")
    decor.field("分享你的新作品、创作心得…").setText("这周的新作品")
    ((decor.field("标题（选填）").parent as ViewGroup).getChildAt(2) as RecyclerView).getChildAt(0).performClick()
    // The third child of the title field's parent is the image grid; clicking its first cell opens
    // the gallery request that pickImage answers.
    val image = pickImage(activity, "post.png", Color.GREEN)
    shownText(decor, "关联作品：未选择 ›").performClick()
    // A lambda, so each use looks the sheet up again by its tag instead of holding one dialog.
    val sheet = { (activity.supportFragmentManager.findFragmentByTag("ArtworkSelectorBottomSheet") as DialogFragment).requireDialog() }
    StandIn.idleUntil { "选择" in shownTexts(sheet().window!!.decorView) }
    shownText(sheet().window!!.decorView, "选择").performClick()
    sheet().findViewById<View>(R.id.btn_artwork_selector_confirm).performClick()
    StandIn.idleMain()
    // After confirming, the work row names the chosen work.
    assertTrue("关联作品：春日图纸 ›" in shownTexts(decor))
    shownText(decor, "发布").performClick()
    StandIn.idleUntil { activity.isFinishing }

    // The finished editor has started the detail; its "post_id" extra is the id the server gave.
    val opened = shadowOf(activity).nextStartedActivity
    val post = runBlocking { CyClient.cyApi.getPostDetail(PostDetailRequest(opened.getStringExtra("post_id"))).body()!!.data!! }
    assertEquals(listOf("新图纸", "这周的新作品", workId), listOf(post.title, post.content, post.work?.id))
    // The single stored image must serve the same bytes as the picked PNG.
    assertArrayEquals(image.readBytes(), StandIn.get(post.images!!.single()))
    val detail = Robolectric.buildActivity(CyPostDetailActivity::class.java, opened).setup().get().window.decorView
    StandIn.idleUntil { "查看作品" in shownTexts(detail) }
    assertTrue("这周的新作品" in shownTexts(detail))
  }

  @Test
  fun twoImagesOfOneNameFromTwoFoldersAreBothStored() {
    val activity = open(CyPublishPostActivity.getIntentForEdit(host, null))
    val decor = activity.window.decorView
    decor.field("分享你的新作品、创作心得…").setText("两张图")
    val cells = (decor.field("标题（选填）").parent as ViewGroup).getChildAt(2) as RecyclerView
    // Both files are named same.png, one in folder a and one in folder b, and each pick taps the
    // next empty cell; the post must keep both images in order, compared by content hash, so one
    // name cannot overwrite the other.
    val images = listOf("a" to Color.RED, "b" to Color.BLUE).mapIndexed { i, (folder, color) ->
      File(activity.cacheDir, folder).mkdirs()
      cells.getChildAt(i).performClick()
      pickImage(activity, "$folder/same.png", color)
    }
    shownText(decor, "发布").performClick()
    StandIn.idleUntil { activity.isFinishing }
    val post = runBlocking { CyClient.cyApi.getPostDetail(PostDetailRequest(shadowOf(activity).nextStartedActivity.getStringExtra("post_id"))).body()!!.data!! }
    assertEquals(images.map { it.readBytes().contentHashCode() }, post.images!!.map { StandIn.get(it).contentHashCode() })
  }

  @Test
  fun anEmptyPostIsRefusedBeforeAnythingIsSent() {
    val activity = open(CyPublishPostActivity.getIntentForEdit(host, null))
    activity.window.decorView.field("标题（选填）").setText("只有标题")
    // A title alone is not content: the toast appears, and the activity stays open because nothing
    // is sent.
    shownText(activity.window.decorView, "发布").performClick()
    StandIn.idleMain()
    assertEquals("请输入帖子内容或添加图片", ShadowToast.getTextOfLatestToast())
    assertFalse(activity.isFinishing)
  }

  @Test
  fun editFromTheSchemePreloadsThePostAndSavesTheChange() {
    val postId = runBlocking { CyClient.cyApi.publishPost(PostPublishRequest(null, "旧标题", "旧正文", null, null)).body()!!.data!!.id!! }
    CySchemeBus.handleCyHost(host, Uri.parse("cy://post/edit?pid=$postId"), null, null)
    val activity = open(shadowOf(host).nextStartedActivity)
    val content = activity.window.decorView.field("分享你的新作品、创作心得…")
    // The post loads asynchronously, so the test waits for the content before checking the title.
    StandIn.idleUntil { content.text.toString() == "旧正文" }
    assertEquals("旧标题", activity.window.decorView.field("标题（选填）").text.toString())
    content.setText("新正文")
    shownText(activity.window.decorView, "发布").performClick()
    StandIn.idleUntil { activity.isFinishing }
    val post = runBlocking { CyClient.cyApi.getPostDetail(PostDetailRequest(postId)).body()!!.data!! }
    // Saving edits the same post: it now has the old title and the new content.
    assertEquals(listOf("旧标题", "新正文"), listOf(post.title, post.content))
  }
}
