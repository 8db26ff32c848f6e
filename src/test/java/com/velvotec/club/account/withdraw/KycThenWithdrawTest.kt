/*
 * Covers the wallet's withdraw path against a SeededStandIn whose seed adds a 50-yuan cash
 * app_entry reward, claimed in signIn before each test. The first test goes from a refused
 * withdrawal to the KYC form and submits it. It then withdraws 20 twice, checks that a third 20 is
 * refused, and checks that two records are listed. The second test acts as the camera app for the
 * ID-card front photo and checks the uploaded bytes and the bitmap shown in its slot. withdraw is
 * the shared step: type an amount, tap submit, idle once.
 */
package com.velvotec.club.account.withdraw

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velvotec.club.R
import com.velvotec.club.SeededStandIn
import com.velvotec.club.StandIn
import com.velvotec.club.account.income.AccountIncomeActivity
import com.velvotec.club.account.income.WithdrawRecordActivity
import com.velvotec.club.account.income.WithdrawResultActivity
import com.velvotec.club.account.income.adapter.WithdrawRecordAdapter
import com.velvotec.club.home.shownText
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The wallet: withdrawing asks for KYC first; KYC opens the Huifu account (its photos come from the camera); then withdrawals up to the balance, listed as records. */
@RunWith(RobolectricTestRunner::class)
class KycThenWithdrawTest {
  // a creator with 50 yuan: the seed's app entry reward, claimed before the test
  private val standIn = SeededStandIn { getAsJsonObject("rewards").add("app_entry", JsonParser.parseString("""[{"type":"cash","value":50,"unit":"元"}]""")) }

  @Before
  fun signIn() {
    // join comes first so the app's CyApi calls reach this seeded server, where signIn then makes
    // the account.
    standIn.join()
    val token = standIn.signIn()
    // Claiming the seeded entry reward puts the 50 on the new account's balance that the income
    // screen waits for.
    standIn.post("v1/app/rewards/claim", """{"token":"$token"}""")
  }

  @After
  fun leave() = standIn.leave()

  @Test
  fun kycThenTwoWithdrawalsAndTheThirdOverTheBalanceIsRefused() {
    val incomeController = Robolectric.buildActivity(AccountIncomeActivity::class.java).setup()
    val income = incomeController.get()
    // The balance arrives from an asynchronous call, so the test waits for it before typing any
    // amount.
    StandIn.idleUntil { income.currentBalance == 50.0 }

    withdraw(income, "20")
    // Before KYC, the submit opens a confirm bottom sheet; the button with that text starts the
    // settings screen.
    shownText((income.supportFragmentManager.findFragmentByTag("CyConfirmBottomDialog") as DialogFragment).requireDialog().window!!.decorView, "前去认证").performClick()
    StandIn.idleMain()
    val kycIntent = shadowOf(income).nextStartedActivity
    assertEquals(WithdrawSettingsActivity::class.java.name, kycIntent.component!!.className)

    val kyc = Robolectric.buildActivity(WithdrawSettingsActivity::class.java, kycIntent).setup().get()
    kyc.findViewById<EditText>(R.id.tv_real_name).setText("张三")
    kyc.findViewById<EditText>(R.id.tv_id_number).setText("11010519491231002X")
    kyc.findViewById<EditText>(R.id.tv_bank_card_number).setText("6222020012345671")
    kyc.findViewById<View>(R.id.tv_id_expire_date).performClick()
    // In the expiry dialog, the long-term period is chosen and confirmed.
    ShadowDialog.getLatestDialog().run {
      findViewById<View>(R.id.tv_id_period_long_term).performClick()
      findViewById<View>(R.id.tv_id_period_confirm).performClick()
    }
    kyc.findViewById<View>(R.id.tv_bank_area).performClick()
    val regionPicker = ShadowDialog.getLatestDialog()
    // The region list is filled asynchronously, so confirm is pressed only once its container is
    // visible.
    StandIn.idleUntil { regionPicker.findViewById<View>(R.id.fl_dialog_city_picker_container).visibility == View.VISIBLE }
    regionPicker.findViewById<View>(R.id.cycb_dialog_city_confirm).performClick()
    kyc.findViewById<View>(R.id.btn_submit).performClick()
    StandIn.idleUntil { kyc.findViewById<View>(R.id.auth_status_container).visibility == View.VISIBLE }
    assertEquals("身份认证成功，您现在可以发起提现", kyc.findViewById<android.widget.TextView>(R.id.tv_auth_status_message).text.toString())

    // Pausing and resuming lets the screen fetch the account again; the withdrawals below wait for
    // openStatus 1 first.
    incomeController.pause().resume()
    StandIn.idleUntil { income.currentHuifuAccount?.openStatus == 1 }
    // Each withdrawal of 20 lowers the balance from 50 to 30 to 10. Each round waits for the
    // result screen and then for the new balance.
    for (left in listOf(30.0, 10.0)) {
      withdraw(income, "20")
      StandIn.idleUntil { shadowOf(income).peekNextStartedActivity() != null }
      assertEquals(WithdrawResultActivity::class.java.name, shadowOf(income).nextStartedActivity.component!!.className)
      StandIn.idleUntil { income.currentBalance == left }
    }
    // With 10 left, 20 exceeds the balance, so only a toast appears and no activity is started.
    withdraw(income, "20")
    assertEquals("提现金额不能超过可提现额度", ShadowToast.getTextOfLatestToast())
    assertNull(shadowOf(income).nextStartedActivity)

    val records = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
    val list = records.findViewById<RecyclerView>(R.id.rv_withdraw_record)
    // One record for each accepted withdrawal, each amount formatted with two decimals.
    StandIn.idleUntil { (list.adapter as WithdrawRecordAdapter).data.size == 2 }
    assertEquals(listOf("20.00", "20.00"), (list.adapter as WithdrawRecordAdapter).data.map { it.amount })
  }

  @Test
  fun kycPhotoTakenWithTheCameraIsUploadedAndShownInItsSlot() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // The settings screen is opened directly here, skipping the balance and the prompt path.
    val kyc = Robolectric.buildActivity(WithdrawSettingsActivity::class.java, WithdrawSettingsActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get()
    kyc.findViewById<View>(R.id.layout_id_card_front_upload).performClick()
    StandIn.idleMain()
    val sheet = (kyc.supportFragmentManager.findFragmentByTag("CertificationImageActionBottomSheet") as DialogFragment).requireDialog()
    (shownText(sheet.window!!.decorView, "拍照").parent as View).performClick()
    // The camera item starts a capture for a result; its intent carries the output Uri the photo
    // must be written to.
    val capture = shadowOf(kyc).nextStartedActivityForResult.intent
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)

    // the camera app writes its photo to the Uri it was given, then answers OK
    val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    kyc.contentResolver.openOutputStream(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo) }
    shadowOf(kyc).receiveResult(capture, Activity.RESULT_OK, null)

    // Reflection reads the private idCardFrontUrl, and the test waits until it holds a value.
    val url = WithdrawSettingsActivity::class.java.getDeclaredField("idCardFrontUrl").apply { isAccessible = true }
    StandIn.idleUntil { url.get(kyc) != null }
    // The stored URL is fetched back from the server, showing that the uploaded bytes equal the
    // PNG handed over as the camera's photo.
    assertArrayEquals(photo, StandIn.get(url.get(kyc) as String))
    val slot = kyc.findViewById<ImageView>(R.id.iv_id_card_front)
    // the photo's shape (8:5, scaled to the slot), not the placeholder's square
    StandIn.idleUntil { (slot.drawable as? BitmapDrawable)?.bitmap?.let { abs(it.width / it.height.toFloat() - 1.6f) < 0.05f } == true }
    assertEquals(View.VISIBLE, kyc.findViewById<View>(R.id.tv_id_card_front_label).visibility)
  }

  /**
   * Idles once only; callers that need a server answer wait for it themselves.
   */
  private fun withdraw(income: AccountIncomeActivity, amount: String) {
    income.etWithdrawAmount.setText(amount)
    income.findViewById<View>(R.id.cycb_account_income_submit).performClick()
    StandIn.idleMain()
  }
}
