/*
 * Collects a user's real name, ID card data, ID validity period and bank card data, checks them on
 * the device, and submits them as a payout account opening request. initViews wires every control,
 * asks the server whether an account already exists and preloads the region list. Image slots go
 * from the action sheet through PhotoUploader to an upload that stores a server URL for that slot.
 * The date and city pickers fill mutable fields that submitAuth later reads. submitAuth validates
 * in a fixed order, fetches the account state again, and then either submits or shows a status
 * panel; the same panel appears when an existing account is found.
 */
package com.velvotec.club.account.withdraw

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.business.activity.WebViewActivity
import com.business.core.common.util.PersonUtil
import com.business.core.libs.ktx.CLDelegates
import com.business.model.FileObject
import com.business.model.FileUploadModel
import com.business.model.UploadCallback
import com.business.utils.PermissionHelpDialog
import com.velvotec.club.R
import com.velvotec.club.account.edit.viewmodel.AccountEditViewModel
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.user.response.RegionModel
import com.velvotec.club.api.model.wallet.request.HuifuAccountOpenRequest
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import com.velvotec.club.api.model.wallet.response.HuifuAccountOpenResponse
import com.velvotec.club.api.model.wallet.response.HuifuAccountStage
import com.velvotec.club.api.model.wallet.response.HuifuAccountStatus
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CommentActionBottomSheet
import com.velvotec.club.common.dialog.CyCityPickerDialog
import com.velvotec.club.common.dialog.model.CommonActionGroup
import com.velvotec.club.common.dialog.model.CommonActionItem
import com.velvotec.club.user.CyUserManager
import com.common.assistant.utils.OnPermResult
import com.common.bis.utils.file.PhotoUploader
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Screen hooks (layout, background, action bar, title) come from CyBaseActivity overrides; all
 * behaviour is wired from onFinishCreateView.
 */
class WithdrawSettingsActivity : CyBaseActivity() {
    companion object {
        /**
         * Sent as cashType in every open request built by submitHuifuAccount.
         */
        private const val HUIFU_CASH_TYPE_T1 = "T1"

        /**
         * Builds a plain explicit intent with no extras, since the screen loads everything it
         * needs itself.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, WithdrawSettingsActivity::class.java)
        }

        fun enter(activity: Activity) {
            activity.startActivity(getIntent(activity))
        }

    }

    /**
     * Each view below is bound by id through the viewFinder delegate; the ids belong to the layout
     * returned by getContentViewId.
     */
    private val explainView: TextView by CLDelegates.viewFinder(this, R.id.tv_certification_tips)
    private val supportedBanksView: TextView by CLDelegates.viewFinder(this, R.id.tv_supported_bank)
    private val idCardFrontView: View by CLDelegates.viewFinder(this, R.id.layout_id_card_front_upload)
    private val idCardBackView: View by CLDelegates.viewFinder(this, R.id.layout_id_card_back_upload)
    private val bankCardPhotoView: View by CLDelegates.viewFinder(this, R.id.layout_bank_card_front_upload)
    private val idCardFrontImage: ImageView by CLDelegates.viewFinder(this, R.id.iv_id_card_front)
    private val idCardBackImage: ImageView by CLDelegates.viewFinder(this, R.id.iv_id_card_back)
    private val bankCardFrontImage: ImageView by CLDelegates.viewFinder(this, R.id.iv_bank_card_front)
    private val idCardFrontDeleteView: ImageView by CLDelegates.viewFinder(this, R.id.iv_id_card_front_delete)
    private val idCardBackDeleteView: ImageView by CLDelegates.viewFinder(this, R.id.iv_id_card_back_delete)
    private val bankCardFrontDeleteView: ImageView by CLDelegates.viewFinder(this, R.id.iv_bank_card_front_delete)
    private val idCardFrontLabel: TextView by CLDelegates.viewFinder(this, R.id.tv_id_card_front_label)
    private val idCardBackLabel: TextView by CLDelegates.viewFinder(this, R.id.tv_id_card_back_label)
    private val bankCardFrontLabel: TextView by CLDelegates.viewFinder(this, R.id.tv_bank_card_front_label)
    private val realNameEdit: EditText by CLDelegates.viewFinder(this, R.id.tv_real_name)
    private val idCardNoEdit: EditText by CLDelegates.viewFinder(this, R.id.tv_id_number)
    private val idValidPeriodView: TextView by CLDelegates.viewFinder(this, R.id.tv_id_expire_date)
    private val bankCardNoEdit: EditText by CLDelegates.viewFinder(this, R.id.tv_bank_card_number)
    private val bankRegionView: TextView by CLDelegates.viewFinder(this, R.id.tv_bank_area)
    private val submitButton: TextView by CLDelegates.viewFinder(this, R.id.btn_submit)
    private val privacyAgreementIcon: ImageView by CLDelegates.viewFinder(this, R.id.cb_agreement)
    private val privacyAgreementView: TextView by CLDelegates.viewFinder(this, R.id.tv_agreement)
    /**
     * Supplies the two flows this screen reads: the region list and the current account info.
     */
    private val viewModel: AccountEditViewModel by viewModels()

    /**
     * Set by showImageActionDialog before a picker opens and read by handleImageUri when the image
     * comes back; it is never reset, so it always names the slot that was tapped last.
     */
    private var currentUploadTarget: UploadTarget? = null
    /**
     * Created on the first gallery or camera use and then reused, so onActivityResult can hand
     * results to the same instance.
     */
    private var photoUploader: PhotoUploader? = null
    /**
     * Filled only after a successful upload for that slot and set back to null by
     * clearUploadedImage.
     */
    private var idCardFrontUrl: String? = null
    private var idCardBackUrl: String? = null
    private var bankCardFrontUrl: String? = null
    /**
     * Set together by setIdValidPeriod; isValidIdPeriod accepts only 8-character values and
     * compares them as strings.
     */
    private var idBeginDate: String? = null
    private var idEndDate: String? = null
    /**
     * When true, the end date is not checked against today and is sent as null, although idEndDate
     * keeps the picked value.
     */
    private var isIdCardLongTerm: Boolean = false
    /**
     * The space-separated label from the city picker; the two codes below are derived from it and
     * stay null when the lookup fails, which blocks submitAuth.
     */
    private var bankRegionAddress: String? = null
    private var bankProvinceCode: String? = null
    private var bankCityCode: String? = null
    /**
     * Empty until a region fetch succeeds; while it is empty, findRegionCodes cannot match and
     * returns null.
     */
    internal var regionList: List<RegionModel> = emptyList()
    /**
     * Starts as true, so the box is shown checked and a first submit skips the reminder dialog.
     */
    private var isPrivacyAgreementChecked = true

    override fun getContentViewId(): Int = R.layout.activity_coach_certification

    override fun getRootBackgroundColor(): Int = R.color.window_bg_color

    override fun getRootBackgroundDrawable(): Drawable? = null

    /**
     * The base class calls this hook; everything on the screen is set up by initViews.
     */
    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
    }

    override fun isActionBarVisible(): Boolean = true

    override fun getTitleText(): String = "身份认证"

    /**
     * Attaches click handlers first, then formats the agreement text and icon. After that it
     * starts two async loads: the account query, which may swap the form for the status panel, and
     * the region preload.
     */
    private fun initViews() {
        explainView.setOnClickListener { showExplainDialog() }
        supportedBanksView.setOnClickListener { showSupportedBanksDialog() }
        idCardFrontView.setOnClickListener { showImageActionDialog(UploadTarget.ID_CARD_FRONT) }
        idCardBackView.setOnClickListener { showImageActionDialog(UploadTarget.ID_CARD_BACK) }
        bankCardPhotoView.setOnClickListener { showImageActionDialog(UploadTarget.BANK_CARD_FRONT) }
        idCardFrontDeleteView.setOnClickListener { clearUploadedImage(UploadTarget.ID_CARD_FRONT) }
        idCardBackDeleteView.setOnClickListener { clearUploadedImage(UploadTarget.ID_CARD_BACK) }
        bankCardFrontDeleteView.setOnClickListener { clearUploadedImage(UploadTarget.BANK_CARD_FRONT) }
        idValidPeriodView.setOnClickListener { pickIdBeginDate() }
        bankRegionView.setOnClickListener { showRegionDialog() }
        submitButton.setOnClickListener { submitAuth() }
        privacyAgreementIcon.setOnClickListener { togglePrivacyAgreement() }
        setupPrivacyAgreementText()
        updatePrivacyAgreementIcon()
        queryHuifuAccountStatus()
        preloadRegionData()
    }

    /**
     * Errors are ignored here because showRegionDialog fetches the list again and reports failures
     * itself.
     */
    private fun preloadRegionData() {
        lifecycleScope.launch {
            viewModel.getRegionListFlow().collectSimple(
                    onLoaded = {
                        regionList = it
                    },
                    onError = { },
            )
        }
    }

    private fun setupPrivacyAgreementText() {
        applyPrivacyPolicyLink(privacyAgreementView)
    }

    /**
     * Finds the first occurrence of the policy title in the view's current text; if it is absent
     * the text is left untouched. Otherwise the title is coloured and made clickable. Example:
     * when the title starts at index 10, both spans cover 10 to 16, since the title is 6
     * characters long.
     */
    private fun applyPrivacyPolicyLink(textView: TextView) {
        val text = textView.text?.toString().orEmpty()
        val prefix = "《隐私政策》"
        val start = text.indexOf(prefix)
        if (start < 0) {
            return
        }
        val end = start + prefix.length
        val linkColor = Color.parseColor("#00AA5D")
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(
                ForegroundColorSpan(linkColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // A ClickableSpan only receives taps when the view has LinkMovementMethod, which is set
        // below.
        spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.enter(
                                this@WithdrawSettingsActivity,
                                "https://privacy.example/policy",
                                prefix,
                        )
                    }

                    // Replaces the default link look with the same colour and no underline or
                    // shadow, so the link matches the coloured span.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = linkColor
                        ds.isUnderlineText = false
                        ds.clearShadowLayer()
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The transparent highlight stops a coloured block from flashing over the link when it is
        // pressed.
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Only flips the flag and redraws the icon; submitAuth reads the flag at submit time.
     */
    private fun togglePrivacyAgreement() {
        isPrivacyAgreementChecked = !isPrivacyAgreementChecked
        updatePrivacyAgreementIcon()
    }

    private fun updatePrivacyAgreementIcon() {
        privacyAgreementIcon.setImageResource(
                if (isPrivacyAgreementChecked) {
                    com.velvotec.club.R.drawable.choosetpye_check
                } else {
                    com.velvotec.club.R.drawable.checkbox_normal2
                },
        )
    }

    /**
     * Records the target slot before the sheet opens, so the image returned later is routed to
     * that slot. The two actions are told apart by their type strings; each asks for its
     * permission with a rationale message, and a rejection does nothing.
     */
    private fun showImageActionDialog(target: UploadTarget) {
        currentUploadTarget = target
        val groups =
                listOf(
                        CommonActionGroup(
                                listOf(
                                        CommonActionItem(
                                                R.drawable.cy_publish_choose_xiangce_icon,
                                                "从相册选择",
                                                "album",
                                        ),
                                        CommonActionItem(
                                                R.drawable.cy_publish_choose_xiangji_icon,
                                                "拍照",
                                                "camera",
                                        ),
                                ),
                        ),
                )
        val sheet = CommentActionBottomSheet.newInstance(groups, "上传图片")
        sheet.setOnActionItemClickListener { item ->
            when (item.type) {
                "album" ->
                        PermissionHelpDialog.request(
                                this,
                                "我们需要读取您的相册及存储权限，以便选择认证图片",
                                4,
                                object : OnPermResult {
                                    override fun granted() = openGallery()
                                    override fun rejected() {}
                                },
                        )
                "camera" ->
                        PermissionHelpDialog.request(
                                this,
                                "我们需要读取您的相机权限，以便拍摄认证图片",
                                3,
                                object : OnPermResult {
                                    override fun granted() = openCamera()
                                    override fun rejected() {}
                                },
                        )
            }
        }
        sheet.show(supportFragmentManager, "CertificationImageActionBottomSheet")
    }

    /**
     * The callback's first argument is passed to handleImageUri as the local file path; the second
     * is ignored.
     */
    internal fun openGallery() {
        if (photoUploader == null) {
            photoUploader = PhotoUploader(this)
        }
        photoUploader?.selectGallery({ uri, _ -> handleImageUri(uri) }, false)
    }

    internal fun openCamera() {
        if (photoUploader == null) {
            photoUploader = PhotoUploader(this)
        }
        photoUploader?.selectTakePhoto({ uri, _ -> handleImageUri(uri) }, false)
    }

    /**
     * Hands activity results to the uploader used by openGallery/openCamera; the null-safe call
     * does nothing before either has run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoUploader?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A missing target or a blank path shows a retry toast. Otherwise the local preview is shown
     * at once, before the upload finishes, so a failed upload leaves the preview on screen with no
     * server URL stored.
     */
    private fun handleImageUri(filePath: String?) {
        val target = currentUploadTarget
        if (target == null || filePath.isNullOrBlank()) {
            ToastUtils.showShort("获取图片失败，请重试")
            return
        }
        showSelectedImage(target, filePath)
        uploadImage(target, filePath)
    }

    /**
     * Shows the loading dialog and uploads a one-file list. Both callbacks hide the dialog. Only
     * the first returned file's server URL is used, and a blank URL is treated as a failure, so
     * nothing is saved.
     */
    private fun uploadImage(target: UploadTarget, filePath: String) {
        lifecycleScope.launch {
            showLoadingDialog()
            FileUploadModel()
                    .uploadFile(
                            mutableListOf(
                                    FileObject().apply {
                                        localUrl = filePath
                                    }
                            ),
                            object :
                                    UploadCallback {
                                override fun onSuccess(files: List<FileObject>) {
                                    hideLoadingDialog()
                                    val serverUrl = files.firstOrNull()?.serverUrl
                                    if (serverUrl.isNullOrBlank()) {
                                        ToastUtils.showShort("上传失败，请重试")
                                        return
                                    }
                                    saveImageUrl(target, serverUrl)
                                }

                                override fun onError(files: List<FileObject>, err: String) {
                                    hideLoadingDialog()
                                    ToastUtils.showShort(err ?: "上传失败，请重试")
                                }
                            },
                    )
        }
    }

    /**
     * Shows the local file with Glide and reveals the slot's delete icon and label;
     * clearUploadedImage undoes all three.
     */
    private fun showSelectedImage(target: UploadTarget, filePath: String) {
        Glide.with(this).load(filePath).into(imageViewFor(target))
        deleteViewFor(target).visibility = View.VISIBLE
        labelViewFor(target).visibility = View.VISIBLE
    }

    /**
     * Stores the URL for the given slot; the when covers all three enum values.
     */
    internal fun saveImageUrl(target: UploadTarget, serverUrl: String?) {
        when (target) {
            UploadTarget.ID_CARD_FRONT -> idCardFrontUrl = serverUrl
            UploadTarget.ID_CARD_BACK -> idCardBackUrl = serverUrl
            UploadTarget.BANK_CARD_FRONT -> bankCardFrontUrl = serverUrl
        }
    }

    /**
     * Clears the stored URL, restores the slot's placeholder drawable and hides the delete icon
     * and label, returning the slot to its untouched state.
     */
    private fun clearUploadedImage(target: UploadTarget) {
        when (target) {
            UploadTarget.ID_CARD_FRONT -> {
                idCardFrontUrl = null
                idCardFrontImage.setImageResource(R.drawable.ic_id_card_front)
            }
            UploadTarget.ID_CARD_BACK -> {
                idCardBackUrl = null
                idCardBackImage.setImageResource(R.drawable.ic_id_card_back)
            }
            UploadTarget.BANK_CARD_FRONT -> {
                bankCardFrontUrl = null
                bankCardFrontImage.setImageResource(R.drawable.ic_bank_card_front)
            }
        }
        deleteViewFor(target).visibility = View.GONE
        labelViewFor(target).visibility = View.GONE
    }

    /**
     * The three lookup helpers use when as an expression over UploadTarget, so adding a slot fails
     * to compile until each helper maps it.
     */
    private fun imageViewFor(target: UploadTarget): ImageView {
        return when (target) {
            UploadTarget.ID_CARD_FRONT -> idCardFrontImage
            UploadTarget.ID_CARD_BACK -> idCardBackImage
            UploadTarget.BANK_CARD_FRONT -> bankCardFrontImage
        }
    }

    private fun deleteViewFor(target: UploadTarget): ImageView {
        return when (target) {
            UploadTarget.ID_CARD_FRONT -> idCardFrontDeleteView
            UploadTarget.ID_CARD_BACK -> idCardBackDeleteView
            UploadTarget.BANK_CARD_FRONT -> bankCardFrontDeleteView
        }
    }

    private fun labelViewFor(target: UploadTarget): TextView {
        return when (target) {
            UploadTarget.ID_CARD_FRONT -> idCardFrontLabel
            UploadTarget.ID_CARD_BACK -> idCardBackLabel
            UploadTarget.BANK_CARD_FRONT -> bankCardFrontLabel
        }
    }

    /**
     * Seeds the picker with the current values, so reopening it shows the last choice; confirming
     * writes the new values back through setIdValidPeriod.
     */
    private fun pickIdBeginDate() {
        IdCardValidPeriodPickerDialog(this)
                .apply {
                    beginDate = idBeginDate
                    endDate = idEndDate
                    longTerm = isIdCardLongTerm
                    setOnConfirmClickListener { beginDate, endDate, longTerm ->
                        setIdValidPeriod(beginDate, endDate, longTerm)
                    }
                }
                .show()
    }

    /**
     * Example: begin "20200101", end "20300101", not long-term gives "2020-01-01 / 2030-01-01"; if
     * long-term, the end part shows the permanent-validity text instead.
     */
    private fun setIdValidPeriod(beginDate: String, endDate: String, longTerm: Boolean) {
        idBeginDate = beginDate
        idEndDate = endDate
        isIdCardLongTerm = longTerm
        val endDateText = if (longTerm) "永久有效" else formatIdDateForDisplay(endDate)
        idValidPeriodView.text = "${formatIdDateForDisplay(beginDate)} / $endDateText"
        // Switches from the hint colour to the filled-value colour.
        idValidPeriodView.setTextColor(Color.parseColor("#222222"))
    }

    // yyyyMMdd -> yyyy-MM-dd; other lengths are shown unchanged
    private fun formatIdDateForDisplay(date: String): String {
        if (date.length != 8) {
            return date
        }
        return "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(6, 8)}"
    }

    /**
     * Opens the picker at once with a loading state and fetches regions on every open. Success
     * refreshes regionList and feeds the picker; an error closes the picker and shows a toast.
     */
    private fun showRegionDialog() {
        CyCityPickerDialog(this)
                .apply {
                    address = bankRegionAddress
                    titleText = "请选择开户行地区"
                    subtitleText = "用于银行卡提现校验，请选择银行卡开户行所在地区"
                    setOnConfirmClickListener { address ->
                        bankRegionAddress = address
                        // If the labels do not match regionList, both codes become null even
                        // though the address text is shown, and submitAuth will then ask for the
                        // bank address again.
                        val codes = findRegionCodes(address)
                        bankProvinceCode = codes?.first
                        bankCityCode = codes?.second
                        bankRegionView.text = address
                        bankRegionView.setTextColor(Color.parseColor("#222222"))
                    }
                }
                .also { picker ->
                    picker.show()
                    picker.showLoading()
                    lifecycleScope.launch {
                        viewModel.getRegionListFlow()
                                .collectSimple(
                                        onLoaded = { regions ->
                                            regionList = regions
                                            picker.setRegionData(regions)
                                        },
                                        onError = { err ->
                                            picker.dismiss()
                                            ToastUtils.showShort(err)
                                        },
                                )
                    }
                }
    }

    // The address is "province city ..." separated by spaces; map the first two labels to their codes
    private fun findRegionCodes(address: String): Pair<String, String>? {
        // Example: "P C D" gives province label "P" and city label "C". The city is searched only
        // among that province's children; a missing label, child list or code returns null.
        val parts = address.split(" ")
        val provinceLabel = parts.firstOrNull().orEmpty()
        val cityLabel = parts.getOrNull(1).orEmpty()
        val province = regionList.firstOrNull { it.label == provinceLabel } ?: return null
        val city = province.children?.firstOrNull { it.label == cityLabel } ?: return null
        val provinceCode = province.value ?: return null
        val cityCode = city.value ?: return null
        return provinceCode to cityCode
    }

    /**
     * The agreement is checked first: the reminder dialog's agree button sets the flag and calls
     * this method again, so the second pass goes on to validation.
     */
    private fun submitAuth() {
        if (!isPrivacyAgreementChecked) {
            showPrivacyReminderDialog { submitAuth() }
            return
        }

        val realName = realNameEdit.text.toString().trim()
        val idCardNo = idCardNoEdit.text.toString().trim()
        val bankCardNo = bankCardNoEdit.text.toString().trim()
        val mobile = getSubmitMobile()

        // Checks run in order and only the first failure shows a toast, so the user fixes one
        // field at a time.
        when {
            realName.isEmpty() -> Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show()
            idCardNo.isEmpty() -> Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show()
            // The ID format check runs only after the empty check, so an empty field gets the more
            // specific prompt.
            !isValidIdCardNo(idCardNo) -> Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show()
            idBeginDate.isNullOrBlank() || idEndDate.isNullOrBlank() -> Toast.makeText(this, "请选择身份证有效期", Toast.LENGTH_SHORT).show()
            !isValidIdPeriod() -> Toast.makeText(this, "身份证有效期不正确", Toast.LENGTH_SHORT).show()
            // The mobile number comes from the logged-in user, not from the form, so a user
            // without a bound phone cannot submit.
            mobile.isBlank() -> Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_SHORT).show()
            bankCardNo.isEmpty() -> Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show()
            !isValidBankCardNo(bankCardNo) -> Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show()
            // Both codes must be present; an address whose labels were not found in regionList
            // fails here.
            bankProvinceCode.isNullOrBlank() || bankCityCode.isNullOrBlank() -> Toast.makeText(this, "请选择开户地址", Toast.LENGTH_SHORT).show()
            else -> checkLocalHuifuAccountThenSubmit(realName, idCardNo, bankCardNo, mobile)
        }
    }

    /**
     * Returns an empty string when there is no current user or no phone, which submitAuth treats
     * as unbound.
     */
    private fun getSubmitMobile(): String {
        return CyUserManager.getCurrentUser()?.phone.orEmpty()
    }

    /**
     * Runs on open and after a successful submit. A response with an id means an account exists
     * and the form is replaced by the status panel without failure toasts; errors only toast and
     * leave the form visible.
     */
    internal fun queryHuifuAccountStatus() {
        lifecycleScope.launch {
            viewModel.getHuifuAccountInfoFlow()
                    .collectSimple(
                            onStart = { },
                            onLoaded = { response ->
                                hideLoadingDialog()
                                // No account yet (no id) keeps the form on screen.
                                if (response.id != null) showLocalHuifuAccountStatus(response, showFailureToast = false)
                            },
                            onError = { err -> ToastUtils.showShort(err) },
                    )
        }
    }

    /**
     * Fetches the account state again right before submitting. Open failed, business failed and
     * certified show the status panel, with toasts for the failures, instead of sending a
     * duplicate request; any other stage goes ahead and submits.
     */
    private fun checkLocalHuifuAccountThenSubmit(
            realName: String,
            idCardNo: String,
            bankCardNo: String,
            mobile: String,
    ) {
        lifecycleScope.launch {
            viewModel.getHuifuAccountInfoFlow()
                    .collectSimple(
                            onStart = { showLoadingDialog() },
                            onLoaded = { response ->
                                hideLoadingDialog()
                                when (
                                        getHuifuAccountStage(
                                                response.openStatus,
                                                response.busiStatus,
                                                response.bankCardHolder,
                                                response.bankCardNo,
                                                response.bankProvinceCode,
                                                response.bankCityCode,
                                        )
                                ) {
                                    HuifuAccountStage.OPEN_FAILED,
                                    HuifuAccountStage.BUSI_FAILED,
                                    HuifuAccountStage.CERTIFIED -> showLocalHuifuAccountStatus(response, showFailureToast = true)
                                    else -> submitHuifuAccount(realName, idCardNo, bankCardNo, mobile)
                                }
                            },
                            onError = { err ->
                                hideLoadingDialog()
                                ToastUtils.showShort(err)
                            },
                    )
        }
    }

    /**
     * Long-term cards send "1" and a null end date; other cards send "0" and the picked end date.
     * The cardholder name is the entered real name. The orEmpty calls only guard the types,
     * because submitAuth has already required these values.
     */
    internal fun submitHuifuAccount(
            realName: String,
            idCardNo: String,
            bankCardNo: String,
            mobile: String,
    ) {
        val request =
                HuifuAccountOpenRequest(
                        name = realName,
                        idCardNo = idCardNo,
                        idCardLongTerm = if (isIdCardLongTerm) "1" else "0",
                        idCardBeginDate = idBeginDate.orEmpty(),
                        idCardEndDate = if (isIdCardLongTerm) null else idEndDate,
                        mobile = mobile,
                        bankCardHolder = realName,
                        bankCardNo = bankCardNo,
                        bankProvinceCode = bankProvinceCode.orEmpty(),
                        bankCityCode = bankCityCode.orEmpty(),
                        appSchema = "cyapp0727",
                        cashType = HUIFU_CASH_TYPE_T1,
                )
        lifecycleScope.launch {
            // asFlow wraps the suspend API call, so the same collectSimple callbacks handle start,
            // success and error.
            asFlow { CyClient.cyApi.openHuifuAccount(request) }
                    .collectSimple(
                            onStart = { showLoadingDialog() },
                            onSuccess = {
                                hideLoadingDialog()
                                Toast.makeText(this@WithdrawSettingsActivity, "提交成功", Toast.LENGTH_SHORT).show()
                                // Reloads the account so the screen shows the new state.
                                queryHuifuAccountStatus()
                            },
                            onError = { err ->
                                hideLoadingDialog()
                                Toast.makeText(this@WithdrawSettingsActivity, err, Toast.LENGTH_SHORT).show()
                            },
                    )
        }
    }

    /**
     * Only the submit path passes true; the automatic query on open passes false, so a known
     * failure appears on the panel without an extra toast.
     */
    internal fun showLocalHuifuAccountStatus(
            accountInfo: HuifuAccountInfoResponse,
            showFailureToast: Boolean,
    ) {
        when (
                getHuifuAccountStage(
                        openStatus = accountInfo.openStatus,
                        busiStatus = accountInfo.busiStatus,
                        bankCardHolder = accountInfo.bankCardHolder,
                        bankCardNo = accountInfo.bankCardNo,
                        bankProvinceCode = accountInfo.bankProvinceCode,
                        bankCityCode = accountInfo.bankCityCode,
                )
        ) {
            HuifuAccountStage.OPEN_FAILED -> {
                if (showFailureToast) {
                    Toast.makeText(this, "汇付开户失败，请联系客服处理", Toast.LENGTH_SHORT).show()
                }
                showHuifuAccountStatus(accountInfo.openStatus, accountInfo.busiStatus, accountInfo.failReason)
            }
            HuifuAccountStage.BUSI_FAILED -> {
                if (showFailureToast) {
                    Toast.makeText(this, "汇付进件失败，请联系客服处理", Toast.LENGTH_SHORT).show()
                }
                showHuifuAccountStatus(accountInfo.openStatus, accountInfo.busiStatus, accountInfo.failReason)
            }
            else -> showHuifuAccountStatus(accountInfo.openStatus, accountInfo.busiStatus, accountInfo.failReason)
        }
    }

    /**
     * Lets callers that hold an open response reuse the panel logic; a null response passes
     * all-null fields.
     */
    internal fun showHuifuAccountStatus(response: HuifuAccountOpenResponse?) {
        showHuifuAccountStatus(
                openStatus = response?.openStatus,
                busiStatus = response?.busiStatus,
                failReason = response?.failReason,
        )
    }

    /**
     * The bank fields are passed as null here, so the stage depends only on what the helper
     * derives from the two status codes. Both failure stages show the failed panel with the
     * reason, certified shows success, and every other stage shows pending.
     */
    private fun showHuifuAccountStatus(openStatus: Int?, busiStatus: Int?, failReason: String?) {
        when (getHuifuAccountStage(openStatus, busiStatus, null, null, null, null)) {
            HuifuAccountStage.OPEN_FAILED,
            HuifuAccountStage.BUSI_FAILED -> showAuthStatus(AuthStatus.FAILED, failReason)
            HuifuAccountStage.CERTIFIED -> showAuthStatus(AuthStatus.CERTIFIED)
            else -> showAuthStatus(AuthStatus.PENDING)
        }
    }

    /**
     * Thin wrapper so this class calls one place for the stage decision.
     */
    private fun getHuifuAccountStage(
            openStatus: Int?,
            busiStatus: Int?,
            bankCardHolder: String?,
            bankCardNo: String?,
            bankProvinceCode: String?,
            bankCityCode: String?,
    ): HuifuAccountStage {
        return HuifuAccountStatus.getStage(
                openStatus = openStatus,
                busiStatus = busiStatus,
                bankCardHolder = bankCardHolder,
                bankCardNo = bankCardNo,
                bankProvinceCode = bankProvinceCode,
                bankCityCode = bankCityCode,
        )
    }

    /**
     * Uppercasing lets a lowercase check letter pass; a fixed locale keeps the result independent
     * of the device language.
     */
    private fun isValidIdCardNo(idCardNo: String): Boolean {
        val normalized = idCardNo.uppercase(Locale.CHINA)
        return PersonUtil.checkIdCardNo(normalized)
    }

    /**
     * Zero-padded yyyyMMdd strings sort in date order, so plain string comparison works. Today is
     * formatted in the device's default time zone. Example: begin 20200101, end 20250101 is valid
     * on 20240601 but not on 20260101 unless long-term; begin after end always fails.
     */
    private fun isValidIdPeriod(): Boolean {
        val beginDate = idBeginDate ?: return false
        val endDate = idEndDate ?: return false
        if (beginDate.length != 8 || endDate.length != 8 || beginDate > endDate) {
            return false
        }
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().time)
        return beginDate <= today && (isIdCardLongTerm || endDate >= today)
    }

    /**
     * Spaces and hyphens are removed, then 12 to 19 digits are required before the checksum.
     */
    private fun isValidBankCardNo(bankCardNo: String): Boolean {
        val normalized = bankCardNo.replace(" ", "").replace("-", "")
        if (!normalized.matches(Regex("\\d{12,19}"))) {
            return false
        }
        // Luhn checksum
        var sum = 0
        var doubleDigit = false
        for (index in normalized.length - 1 downTo 0) {
            var digit = normalized[index] - '0'
            if (doubleDigit) {
                digit *= 2
                if (digit > 9) {
                    digit -= 9
                }
            }
            sum += digit
            doubleDigit = !doubleDigit
        }
        return sum % 10 == 0
    }

    /**
     * Looks up the panel views on each call and returns with no change if any is missing. It hides
     * the form and bottom bar, then resets the reason view and the back action on every call, so
     * an earlier failed state does not carry over.
     */
    private fun showAuthStatus(status: AuthStatus, failReason: String? = null) {
        val scrollView = findViewById<View>(R.id.certification_scroll_view) ?: return
        val bottomBar = findViewById<View>(R.id.certification_bottom_bar) ?: return
        val statusContainer = findViewById<View>(R.id.auth_status_container) ?: return
        val iconView = findViewById<ImageView>(R.id.iv_auth_status_icon) ?: return
        val titleView = findViewById<TextView>(R.id.tv_auth_status_message) ?: return
        val reasonView = findViewById<TextView>(R.id.tv_auth_status_reason) ?: return
        val actionButton = findViewById<TextView>(R.id.btn_auth_status_back) ?: return

        scrollView.visibility = View.GONE
        bottomBar.visibility = View.GONE
        statusContainer.visibility = View.VISIBLE
        reasonView.visibility = View.GONE
        actionButton.setOnClickListener { finish() }
        actionButton.text = "返回"

        when (status) {
            AuthStatus.CERTIFIED -> {
                iconView.setImageResource(R.drawable.icon_check_circle)
                titleView.text = "身份认证成功，您现在可以发起提现"
            }
            AuthStatus.PENDING -> {
                iconView.setImageResource(R.drawable.icon_waiting)
                titleView.text = "您的资料正在处理中，预计10分钟完成，请耐心等待结果。"
            }
            AuthStatus.FAILED -> {
                iconView.setImageResource(R.drawable.icon_warning)
                titleView.text = "您的资料审核未通过，未通过原因："
                reasonView.visibility = View.VISIBLE
                // A blank server reason falls back to a generic text, so the reason line is never
                // empty.
                reasonView.text = if (failReason.isNullOrBlank()) "认证信息校验未通过" else failReason
                actionButton.text = "重新申请"
                // Returns to the form without clearing any field, so the user edits the previous
                // input and submits again.
                actionButton.setOnClickListener {
                    statusContainer.visibility = View.GONE
                    scrollView.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Panel modes chosen by showHuifuAccountStatus from the account stage.
     */
    private enum class AuthStatus {
        CERTIFIED,
        PENDING,
        FAILED,
    }

    /**
     * The content is built in code from the helper views below; the button only dismisses the
     * dialog.
     */
    private fun showExplainDialog() {
        val dialog = BottomSheetDialog(this)
        val root =
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dp(28), dp(32), dp(28), dp(28))
                    setBackgroundResource(R.drawable.bg_identity_auth_bottom_sheet)
                }
        root.addView(titleText("认证说明"))
        root.addView(
                bodyText(
                        "为了更好地为您服务，我们需要对您的个人信息进行确认。",
                ),
        )
        root.addView(bodyText("1  您提交的个人信息仅用于创作者认证，我们会严格保护您的隐私安全。"))
        root.addView(bodyText("2  审核一般将在 1-2 个工作日内完成。"))
        root.addView(bodyText("3  认证通过后，创作者姓名将显示真实姓名。"))
        root.addView(bodyText("4  若您对认证还有疑问，可查看《认证常见问题》。"))
        root.addView(greenButton("知道了") { dialog.dismiss() })
        dialog.setContentView(root)
        applyBottomSheetCorner(dialog)
        dialog.show()
    }

    /**
     * The content comes entirely from a layout resource; only the corner styling is added here.
     */
    private fun showSupportedBanksDialog() {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_identity_supported_banks)
        applyBottomSheetCorner(dialog)
        dialog.show()
    }

    /**
     * Agreeing sets the flag, refreshes the icon, dismisses the dialog and then runs onAgreed
     * (submitAuth's retry); the cancel row only dismisses.
     */
    private fun showPrivacyReminderDialog(onAgreed: (() -> Unit)? = null) {
        val dialog = BottomSheetDialog(this)
        val root =
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dp(28), dp(34), dp(28), dp(30))
                    setBackgroundResource(R.drawable.bg_identity_auth_bottom_sheet)
                }
        root.addView(titleText("温馨提示"))
        root.addView(bodyText("感谢您信任并使用创作者服务。"))
        root.addView(
                bodyText("为了更好地保障您的个人隐私权益，请您阅读并同意《隐私政策》才可继续认证哦。").also {
                    // Must run after the text is set, because the link helper searches the view's
                    // current text for the title.
                    applyPrivacyPolicyLink(it)
                },
        )
        root.addView(
                greenButton("已阅读并同意") {
                    isPrivacyAgreementChecked = true
                    updatePrivacyAgreementIcon()
                    dialog.dismiss()
                    onAgreed?.invoke()
                },
        )
        root.addView(
                TextView(this).apply {
                    text = "我再想想"
                    gravity = Gravity.CENTER
                    textSize = 18f
                    setTextColor(Color.parseColor("#666666"))
                    setPadding(0, dp(18), 0, 0)
                    setOnClickListener { dialog.dismiss() }
                },
        )
        dialog.setContentView(root)
        applyBottomSheetCorner(dialog)
        dialog.show()
    }

    /**
     * Runs on show: the window background is made transparent and the sheet container gets the
     * rounded drawable, so the default square sheet does not cover the corners. It must be called
     * before show, and it replaces any earlier show listener.
     */
    private fun applyBottomSheetCorner(dialog: BottomSheetDialog) {
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.bg_identity_auth_bottom_sheet)
        }
    }

    /**
     * Centered bold title with bottom spacing, shared by the built-in dialogs.
     */
    private fun titleText(text: String) =
            TextView(this).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 22f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.parseColor("#111111"))
                setPadding(0, 0, 0, dp(22))
            }

    /**
     * Body paragraph with extra line spacing and vertical padding.
     */
    private fun bodyText(text: String) =
            TextView(this).apply {
                this.text = text
                textSize = 17f
                setLineSpacing(dp(3).toFloat(), 1f)
                setTextColor(Color.parseColor("#666666"))
                setPadding(0, dp(5), 0, dp(5))
            }

    /**
     * Full-width (-1 is MATCH_PARENT) clickable row 52dp high.
     */
    private fun dialogRow(text: String, onClick: () -> Unit) =
            TextView(this).apply {
                this.text = text
                gravity = Gravity.CENTER_VERTICAL
                textSize = 17f
                setTextColor(Color.parseColor("#222222"))
                layoutParams = LinearLayout.LayoutParams(-1, dp(52))
                setOnClickListener { onClick() }
            }

    /**
     * Full-width 56dp button with a 24dp top margin, used as the main action in both dialogs.
     */
    private fun greenButton(text: String, onClick: () -> Unit) =
            TextView(this).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 19f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.bg_identity_auth_button_green)
                setOnClickListener { onClick() }
                layoutParams = LinearLayout.LayoutParams(-1, dp(56)).apply { topMargin = dp(24) }
            }

    /**
     * Truncates toward zero: at density 2.625, dp(28) is 73.5, which becomes 73.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Keys the three image slots; the lookup helpers and saveImageUrl each map every value.
     */
    enum class UploadTarget {
        ID_CARD_FRONT,
        ID_CARD_BACK,
        BANK_CARD_FRONT,
    }
}
