/*
 * Shows a screen for writing a community post: a title and body with length caps, either a
 * horizontal image strip or a second free-text "Aa" field, a row of board chips, a cookie-code
 * picker and mood chips. User actions call methods on CommunityPostViewModel, and observeState
 * collects its uiState and events flows through collector objects that receive this activity. The
 * isImageMode flag decides which media view shows, which precomputed height etContent gets and
 * what goes into the submit input. IME insets set isKeyboardVisible and keyboardHeight, which
 * decide whether a bottom toolbar popup shows and how far the content container is shifted up.
 * Submitting validates first, then uploads any images before passing the final input to the view
 * model.
 */
package com.velvotec.club.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.business.model.FileObject
import com.business.utils.PermissionHelpDialog
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.adapter.CommunityPostImageAdapter
import com.velvotec.club.home.model.CommunityBoardItem
import com.velvotec.club.home.model.CommunityPostMoodConfig
import com.velvotec.club.home.viewmodel.CommunityPostSubmitInput
import com.velvotec.club.home.viewmodel.CommunityPostViewModel
import com.common.assistant.utils.OnPermResult
import com.common.bis.utils.DipUtils
import com.common.bis.utils.file.PhotoUploaderWithCode
import com.common.bis.widget.RatioImageView

import java.io.File

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CommunityPostActivity : CyBaseActivity() {

    private val viewModel: CommunityPostViewModel by viewModels()
    private val imageAdapter = CommunityPostImageAdapter()
    /**
     * A tap only forwards the mood to viewModel.selectMood; the adapter's highlighted chip changes
     * only when submit is called again.
     */
    internal val moodAdapter = MoodChipAdapter { mood -> viewModel.selectMood(mood) }

    private lateinit var scrollPostEditor: View
    private lateinit var rowDisplayId: View
    /**
     * Left internal rather than private so code outside this class can update it.
     */
    internal lateinit var tvDisplayId: TextView
    private lateinit var ivDisplayIdChevron: ImageView
    private lateinit var cookieLayout: View
    private lateinit var chipContainer: LinearLayout
    private lateinit var etTitle: EditText
    private lateinit var etContent: EditText
    private lateinit var etPostAa: EditText
    private lateinit var btnPostEmotion: View
    private lateinit var btnPostQuote: View
    private lateinit var btnPostAaMode: TextView
    internal lateinit var btnSubmit: TextView
    private lateinit var rvPostImages: RecyclerView
    private lateinit var emotionGridView: View
    private lateinit var emotionListView: RecyclerView
    /**
     * cookiePopup and emotionPopup are reset to null by their dismiss listeners, so a non-null
     * value means a popup is open. keyboardToolbarPopup is created once, reused, and released in
     * onDestroy.
     */
    private var cookiePopup: PopupWindow? = null
    private var emotionPopup: PopupWindow? = null
    private var keyboardToolbarPopup: PopupWindow? = null
    /**
     * Both values come from the IME insets listener in setupKeyboardToolbar. hideKeyboard also
     * clears isKeyboardVisible at once, without waiting for the insets.
     */
    private var isKeyboardVisible = false
    private var keyboardHeight = 0

    /**
     * Starts in image mode. The two heights below are filled by initContentHeightBounds and chosen
     * by applyContentHeightForCurrentMode.
     */
    private var isImageMode = true
    private var imageModeContentHeight = 0
    private var aaModeContentHeight = 0
    /**
     * Created on the first gallery open. Before that, onActivityResult has nothing to forward
     * results to.
     */
    private var photoUploader: PhotoUploaderWithCode? = null

    /**
     * Zero means not yet measured. applyContentHeightForCurrentMode does nothing until both values
     * are positive.
     */
    private var contentMaxHeight = 0
    private var contentMinHeight = 0

    override fun getContentViewId(): Int = R.layout.activity_community_post

    /**
     * These base-class hooks return false or transparent. Keyboard insets are read here by the
     * listener set in setupKeyboardToolbar.
     */
    override fun fitSystemWindows(): Boolean = false

    override fun enableWindowInsets(): Boolean = false

    override fun isActionBarVisible(): Boolean = false

    override fun statusBarColor(): Int = R.color.transparent

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery picks come back through this callback, so PhotoUploaderWithCode only sees them
        // when it exists.
        photoUploader?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The toolbar popup lives in its own window and is dismissed before the activity goes
        // away.
        keyboardToolbarPopup?.dismiss()
        keyboardToolbarPopup = null
        super.onDestroy()
    }

    override fun onFinishCreateView() {
        // Every lateinit view is bound before any setup method below touches it; reordering would
        // throw an uninitialized-property error.
        super.onFinishCreateView()
        findViewById<View>(R.id.iv_post_back).setOnClickListener { finish() }
        tvDisplayId = findViewById(R.id.tv_post_display_id)
        ivDisplayIdChevron = findViewById(R.id.iv_post_display_id_chevron)
        rowDisplayId = findViewById(R.id.row_post_display_id)
        chipContainer = findViewById(R.id.layout_post_board_chips)
        etTitle = findViewById(R.id.et_post_title)
        etContent = findViewById(R.id.et_post_content)
        btnPostEmotion = findViewById(R.id.btn_post_emotion)
        btnPostQuote = findViewById(R.id.btn_post_quote)
        btnPostAaMode = findViewById(R.id.btn_post_aa_mode)
        btnSubmit = findViewById(R.id.btn_post_submit)
        rvPostImages = findViewById(R.id.rv_post_image_list)
        emotionGridView = findViewById(R.id.emotion_gridview)
        emotionListView = findViewById(R.id.emotion_list_view)
        etPostAa = findViewById(R.id.et_post_aa)
        scrollPostEditor = findViewById(R.id.scroll_post_editor)
        cookieLayout = findViewById(R.id.cookie_layout)

        rowDisplayId.setOnClickListener { showCookiePicker() }
        // This button only scrolls the mood chip list back to its first item.
        btnPostEmotion.setOnClickListener { emotionListView.smoothScrollToPosition(0) }
        // Inserts ">" at the cursor, replacing any selected text, through the same length check as
        // other inserts.
        btnPostQuote.setOnClickListener { appendTextToContent(">") }
        btnPostAaMode.setOnClickListener { toggleAaMode() }
        etTitle.addTextChangedListener(
            createLimitTextWatcher(
                editText = etTitle,
                maxLength = MAX_TITLE_LENGTH,
                exceedHint = "标题最多${MAX_TITLE_LENGTH}个字符"
            )
        )
        etContent.addTextChangedListener(
            createLimitTextWatcher(
                editText = etContent,
                maxLength = MAX_CONTENT_LENGTH,
                exceedHint = "正文最多${MAX_CONTENT_LENGTH}个字符"
            )
        )

        // updateMediaTypeViews runs before any bounds exist, so its height step returns early. The
        // measured height is applied later, when the posted work in initContentHeightBounds runs.
        setupImageList()
        setupMoodList()
        setupKeyboardToolbar()
        updateMediaTypeViews()
        initContentHeightBounds(force = true)
        btnSubmit.setOnClickListener { submitPost() }

        // A missing or non-positive id becomes null. This matches getIntent, which only puts
        // positive ids.
        val boardId = intent.getIntExtra(EXTRA_BOARD_ID, 0).takeIf { it > 0 }
        val cookieCode = intent.getStringExtra(EXTRA_COOKIE_CODE)
        viewModel.init(boardId, cookieCode)

        // Collection starts after viewModel.init, so the first state seen already reflects the
        // intent extras.
        observeState()
    }

    private fun setupImageList() {
        rvPostImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvPostImages.adapter = imageAdapter
        rvPostImages.addItemDecoration(HorizontalSpacingDecoration(DipUtils.dpToPx(IMAGE_CELL_SPACING_DP)))
        // Posted so the strip has a real width. Example: width 1080 px with 8 dp = 24 px spacing
        // gives floor(4.5) = 4 gaps, usable width 1080 − 96 = 984, and cell size 984 / 4.5 =
        // 218.67, truncated to 218.
        rvPostImages.post {
            val spacing = DipUtils.dpToPx(IMAGE_CELL_SPACING_DP)
            val visibleSpacingCount = floor(IMAGE_VISIBLE_CELL_COUNT.toDouble()).toInt()
            val usableWidth = rvPostImages.width - spacing * visibleSpacingCount
            val size = (usableWidth / IMAGE_VISIBLE_CELL_COUNT).toInt()
            imageAdapter.updateItemSize(size)
            // The new cell size changes the strip's height, which initContentHeightBounds
            // subtracts, so the bounds are computed again one frame later.
            rvPostImages.post { initContentHeightBounds(force = true) }
        }
        imageAdapter.onAddImageClickListener = { requestGalleryPermission() }
        imageAdapter.onDeleteClickListener = { index -> imageAdapter.removeImage(index) }
    }

    private fun setupMoodList() {
        emotionListView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        emotionListView.adapter = moodAdapter
        // Seeds the chips with the options and the view model's current mood.
        moodAdapter.submit(CommunityPostMoodConfig.options, viewModel.uiState.value.mood)
    }

    private fun initContentHeightBounds(force: Boolean = false) {
        // Without force, this returns once both bounds are known. Every call in this class passes
        // force = true.
        if (!force && contentMaxHeight > 0 && contentMinHeight > 0) return
        // Nothing is computed if etContent's parent is not a ViewGroup.
        val contentParent = etContent.parent as? ViewGroup ?: return
        // Gives the content input whatever editor height the other children leave free, per media mode
        contentParent.post {
            val minHeight = DipUtils.dpToPx(140)
            // Falls back to a fixed layout height when the editor has not been measured yet.
            val editorHeight = scrollPostEditor.effectiveMeasuredHeight()
            val editorContentHeight = editorHeight -
                    scrollPostEditor.paddingTop -
                    scrollPostEditor.paddingBottom -
                    contentParent.paddingTop -
                    contentParent.paddingBottom

            // Reserves the cookie row, title and mood row with their margins, plus a flat 96 dp.
            val topInputsHeight = cookieLayout.heightWithMarginsForContentHeight() +
                    etTitle.heightWithMarginsForContentHeight() +
                    emotionGridView.heightWithMarginsForContentHeight() +
                    DipUtils.dpToPx(96)
            // Only etPostAa's margins are reserved, not its height.
            val bottomInputsHeight = topInputsHeight +
                    etPostAa.marginTopBottom()
            var otherContentHeight = 0
            // Adds every other visible sibling. GONE children are skipped, INVISIBLE ones still
            // count.
            for (index in 0 until contentParent.childCount) {
                val child = contentParent.getChildAt(index)
                if (child == etContent || child == etPostAa || child == rvPostImages ||
                    child == cookieLayout ||
                    child == etTitle ||
                    child == emotionGridView ||
                    child.visibility == View.GONE
                ) continue
                otherContentHeight += child.heightWithMarginsForContentHeight()
            }
            val padding = DipUtils.dpToPx(20)
            // Example at 3x density: editor content 1800, reserved 700, others 100 gives 1000
            // free. With a 250 px strip and 60 px padding, image mode gets 690 and Aa mode 940;
            // either is raised to at least 420 (140 dp).
            val contentFreeHeight = (editorContentHeight - bottomInputsHeight - otherContentHeight)
            imageModeContentHeight =
                (contentFreeHeight - rvPostImages.heightWithMarginsForContentHeight() - padding).coerceAtLeast(minHeight)
            aaModeContentHeight = (contentFreeHeight - padding).coerceAtLeast(minHeight)
            // Min and max span both modes, so switching modes only changes layoutParams.height.
            contentMinHeight = minOf(imageModeContentHeight, aaModeContentHeight)
            contentMaxHeight = maxOf(imageModeContentHeight, aaModeContentHeight)
            applyContentHeightForCurrentMode()
        }
    }

    private fun applyContentHeightForCurrentMode() {
        if (contentMinHeight <= 0 || contentMaxHeight <= 0) {
            return
        }
        val targetHeight = if (isImageMode) imageModeContentHeight else aaModeContentHeight
        etContent.minHeight = contentMinHeight
        etContent.maxHeight = contentMaxHeight
        // Skips the layout request when the target height is already set.
        if (etContent.layoutParams.height != targetHeight) {
            val layoutParams = etContent.layoutParams
            layoutParams.height = targetHeight
            etContent.layoutParams = layoutParams
        }
    }

    private fun View.effectiveMeasuredHeight(): Int {
        if (measuredHeight > 0) return measuredHeight
        // Returns 0 when a view is unmeasured and sized by WRAP_CONTENT or MATCH_PARENT, whose
        // constants are negative.
        val fixedHeight = layoutParams?.height ?: 0
        return if (fixedHeight > 0) fixedHeight else 0
    }

    private fun View.heightWithMarginsForContentHeight(): Int {
        return effectiveMeasuredHeight() + marginTopBottom()
    }

    private fun View.marginTopBottom(): Int {
        // Views without margin layout params add no margin.
        val margin = layoutParams as? ViewGroup.MarginLayoutParams ?: return 0
        return margin.topMargin + margin.bottomMargin
    }

    private fun updateMediaTypeViews() {
        // rvPostImages becomes GONE in Aa mode. etPostAa is INVISIBLE rather than GONE in image
        // mode, so it keeps its layout slot.
        rvPostImages.isVisible = isImageMode
        etPostAa.visibility = if (isImageMode) View.INVISIBLE else View.VISIBLE
        btnPostAaMode.setBackgroundResource(
            if (isImageMode) R.drawable.bg_community_post_tool_chip else R.drawable.bg_community_post_tool_chip_selected
        )
        btnPostAaMode.setTextColor(
            ContextCompat.getColor(
                this,
                if (isImageMode) R.color.community_text_muted else R.color.community_text_primary
            )
        )
        applyContentHeightForCurrentMode()
    }

    private fun toggleAaMode() {
        isImageMode = !isImageMode
        updateMediaTypeViews()
        // Focus moves to the input of the new mode. The Aa field is scrolled only after a post,
        // once visibility and height changes have been laid out.
        if (!isImageMode) {
            etPostAa.requestFocus()
            etPostAa.post { scrollEditorInputIntoView(etPostAa) }
        } else {
            etContent.requestFocus()
        }
    }

    private fun scrollEditorInputIntoView(input: View) {
        val rootView = findViewById<View>(R.id.post_root)
        val contentContainer = findViewById<View>(R.id.layout_post_content_container)
        // Runs the same translation on the next frame and again 80 ms later, so the second pass
        // uses positions measured after the first.
        input.post { applyInputTranslation(contentContainer, rootView, input) }
        input.postDelayed({ applyInputTranslation(contentContainer, rootView, input) }, 80L)
    }

    // Shifts the content up so the focused input stays above the keyboard and its toolbar
    private fun applyInputTranslation(
        contentContainer: View,
        rootView: View,
        input: View
    ) {
        if (isKeyboardVisible && keyboardHeight > 0) {
            val rootLocation = IntArray(2)
            val inputLocation = IntArray(2)
            rootView.getLocationOnScreen(rootLocation)
            input.getLocationOnScreen(inputLocation)
            val currentTranslation = contentContainer.translationY
            // Removes the container's current translation, giving the untranslated bottom in root
            // coordinates. Example: screen top 1500 with translation −200 and height 300 gives
            // 2000. Root 2400 minus keyboard 900 gives keyboardTop 1500, minus the 168 px toolbar
            // gives 1332. Adding 36 px padding yields a translation of −704. An input already high
            // enough gets 0.
            val inputBottom = inputLocation[1] - rootLocation[1] - currentTranslation + input.height
            val keyboardTop = rootView.height - keyboardHeight
            val toolbarHeight = DipUtils.dpToPx(56)
            val desiredBottom = keyboardTop - toolbarHeight
            val padding = DipUtils.dpToPx(12)
            val targetTranslation =
                -(inputBottom - desiredBottom + padding).coerceAtLeast(0f)
            // Cancels any running animation so the new target replaces it instead of competing
            // with it.
            contentContainer.animate().cancel()
            contentContainer.animate().translationY(targetTranslation).setDuration(160L).start()
        } else {
            contentContainer.animate().translationY(0f).setDuration(160L).start()
        }
    }

    private fun setupKeyboardToolbar() {
        val rootView = findViewById<View>(R.id.post_root)
        val contentContainer = findViewById<View>(R.id.layout_post_content_container)
        // Reads IME visibility and bottom inset on every inset change and returns the insets
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (!isKeyboardVisible) {
                contentContainer.animate().translationY(0f).setDuration(160L).start()
            }
            updateToolbarByKeyboardState(rootView)
            insets
        }
        // Asks for a dispatch so the listener runs once with the current insets.
        ViewCompat.requestApplyInsets(rootView)

        // The toolbar only serves the body and Aa inputs, so focusing the title hides it.
        etTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dismissKeyboardToolbar()
            }
        }
        // Gaining focus shows the toolbar only while the keyboard is up. Losing focus re-checks
        // state through updateToolbarByKeyboardState, which hides it when neither input has focus.
        listOf(etContent, etPostAa).forEach { input ->
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && isKeyboardVisible) {
                    rootView.post { showKeyboardToolbar(rootView) }
                    if (isKeyboardVisible) {
                        scrollEditorInputIntoView(input)
                    }
                } else {
                    updateToolbarByKeyboardState(rootView)
                }
            }
            // Clicks cover taps on an input that already has focus, where the focus listener does
            // not fire again.
            input.setOnClickListener {
                if (isKeyboardVisible) {
                    showKeyboardToolbar(rootView)
                    scrollEditorInputIntoView(input)
                } else {
                    dismissKeyboardToolbar()
                }
            }
        }
    }

    private fun hasToolbarInputFocus(): Boolean {
        return etContent.hasFocus() || etPostAa.hasFocus()
    }

    private fun getFocusedInput(): View? {
        return when {
            // If both checks could pass, the body input wins over the Aa input.
            etContent.hasFocus() -> etContent
            etPostAa.hasFocus() -> etPostAa
            else -> null
        }
    }

    private fun updateToolbarByKeyboardState(anchor: View) {
        if (isKeyboardVisible && hasToolbarInputFocus()) {
            anchor.post { showKeyboardToolbar(anchor) }
            getFocusedInput()?.let { scrollEditorInputIntoView(it) }
        } else {
            dismissKeyboardToolbar()
        }
    }

    private fun dismissKeyboardToolbar() {
        // The mood popup is dismissed too, since it is opened from the toolbar's button.
        emotionPopup?.dismiss()
        keyboardToolbarPopup?.dismiss()
    }

    private fun showKeyboardToolbar(anchor: View) {
        // Builds the popup on first use and reuses it afterwards. The post defers showing until
        // the anchor is attached and laid out.
        val popup = keyboardToolbarPopup ?: createKeyboardToolbarPopup().also {
            keyboardToolbarPopup = it
        }
        if (!popup.isShowing) {
            anchor.post { popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0) }
        }
    }

    private fun createKeyboardToolbarPopup(): PopupWindow {
        val content = layoutInflater.inflate(R.layout.layout_community_post_keyboard_toolbar, null)
        val btnKeyboardEmotion = content.findViewById<View>(R.id.btn_keyboard_emotion)
        val btnKeyboardQuote = content.findViewById<View>(R.id.btn_keyboard_quote)
        val btnKeyboardAa = content.findViewById<View>(R.id.btn_keyboard_aa)
        val btnKeyboardDone = content.findViewById<View>(R.id.btn_keyboard_done)
        // Opens the mood list above the toolbar button, non-focusable, so the keyboard stays open.
        btnKeyboardEmotion.setOnClickListener { showEmotionMoodPicker(btnKeyboardEmotion, true) }
        btnKeyboardQuote.setOnClickListener { appendTextToContent(">") }
        btnKeyboardAa.setOnClickListener { toggleAaMode() }
        btnKeyboardDone.setOnClickListener { hideKeyboard() }
        // A full-width, 44 dp, non-focusable strip, so typing focus stays in the EditText.
        // INPUT_METHOD_NEEDED keeps the keyboard usable while it shows.
        return PopupWindow(
            content,
            WindowManager.LayoutParams.MATCH_PARENT,
            DipUtils.dpToPx(44),
            false
        ).apply {
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            isOutsideTouchable = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = DipUtils.dpToPx(8).toFloat()
        }
    }

    private fun submitPost() {
        // Snapshots the images before any async work. Validation runs on input without image URLs,
        // and a non-null result is an error message to show.
        val images = imageAdapter.imageList.toList()
        val initialInput = buildSubmitInput(isImageMode, null)
        viewModel.validateSubmit(initialInput)?.let {
            ToastUtils.showShort(it)
            return
        }
        // Upload happens only in image mode with at least one image. Aa mode submits without
        // touching the image list.
        if (isImageMode && images.isNotEmpty()) {
            showLoadingDialog("正在上传图片...")
            lifecycleScope.launch {
                val imageUrls = uploadImages(images.toMutableList())
                // The dialog is hidden before the result check, so it closes on both success and
                // failure. A null or blank URL string counts as a failed upload.
                hideLoadingDialog()
                if (imageUrls.isNullOrBlank()) {
                    ToastUtils.showShort("图片上传失败")
                    return@launch
                }
                val input = buildSubmitInput(true, imageUrls)
                viewModel.submit(input)
            }
        } else {
            viewModel.submit(initialInput)
        }
    }

    /**
     * Fields are positional. The third is true only when the title is non-blank, the body is never
     * null, and Aa text is sent only in Aa mode.
     */
    private fun buildSubmitInput(
        isImageMode: Boolean,
        imageUrls: String?
    ) = CommunityPostSubmitInput(
        etTitle.text?.toString(),
        etContent.text?.toString().orEmpty(),
        etTitle.text?.toString().isNullOrBlank().not(),
        isImageMode,
        imageUrls,
        if (isImageMode) null else etPostAa.text?.toString()
    )

    private fun requestGalleryPermission() {
        // Capacity is checked before asking for permission, so a full list never opens the dialog.
        if (!imageAdapter.canAddMore()) {
            ToastUtils.showShort("最多只能添加9张图片")
            return
        }
        PermissionHelpDialog.request(
            this,
            "我们需要访问您的相册，以便您在发帖时从相册选择照片。",
            PermissionHelpDialog.PERMISSION_READ_WRITE_TYPE,
            object : OnPermResult {
                override fun granted() {
                    openGallery()
                }

                override fun rejected() {
                    ToastUtils.showLong("用户授权失败")
                }
            }
        )
    }

    private fun openGallery() {
        // One uploader is reused across picks so its activity-result state stays in one place.
        if (photoUploader == null) {
            photoUploader = PhotoUploaderWithCode(this@CommunityPostActivity)
        }
        photoUploader?.selectGallery({ _, path, _ ->
            if (File(path).length() / 1024.0 / 1024.0 > 30) {
                Toast.makeText(this, "图片大小不能超过30M", Toast.LENGTH_SHORT)
                    .show()
            } else {
                // Capacity is checked again because images can be added between the permission
                // check and the pick returning.
                if (!imageAdapter.canAddMore()) {
                    ToastUtils.showShort("最多只能添加9张图片")
                } else {
                    imageAdapter.addImage(path)
                }
            }
        }, false, CALLBACK_CODE_POST_IMAGE)
    }

    /**
     * This suspends until the top-level uploadImages resumes the continuation. The upload runs in
     * its own main-thread scope rather than in lifecycleScope.
     */
    private suspend fun uploadImages(images: List<FileObject>): String? =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                uploadImages(
                    images = images,
                    continuation = continuation
                )
            }
        }

    private fun observeState() {
        // Both collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.uiState.collect(ObserveStateCollector(this@CommunityPostActivity))
        }
        lifecycleScope.launch {
            viewModel.events.collect(ObserveEventCollector(this@CommunityPostActivity))
        }
    }

    internal fun bindBoardChips(selectedIndex: Int, boards: List<CommunityBoardItem>) {
        // Rebuilds every chip on each call. A negative selectedIndex leaves all chips unselected.
        chipContainer.removeAllViews()
        if (boards.isEmpty()) {
            return
        }
        val inflater = LayoutInflater.from(this)
        boards.forEachIndexed { index, board ->
            val itemView =
                inflater.inflate(R.layout.item_community_new_header_tag, chipContainer, false)
            val imageView = itemView.findViewById<RatioImageView>(R.id.iv_header_tag)
            val selected = selectedIndex >= 0 && index == selectedIndex
            // Uses the state-specific image when present, otherwise the shared tagImage. Blank or
            // missing images show the placeholder.
            val tagImage = (if (selected) board.selectedImage else board.unselectedImage) ?: board.tagImage
            if (tagImage.isNullOrBlank()) {
                imageView.setImageResource(R.drawable.tag_image_place_holder)
            } else {
                Glide.with(imageView)
                    .load(tagImage)
                    .placeholder(R.drawable.tag_image_place_holder)
                    .error(R.drawable.tag_image_place_holder)
                    .into(imageView)
            }
            // A selected chip is always opaque. An unselected one is dimmed to 0.55 only when it
            // has no unselected image of its own.
            imageView.alpha =
                if (selected || !(if (selected) board.selectedImage else board.unselectedImage).isNullOrBlank()) 1f else 0.55f
            imageView.contentDescription = board.label.removePrefix("::")

            val layoutParams = LinearLayout.LayoutParams(
                DipUtils.dpToPx(85),
                DipUtils.dpToPx(36)
            )
            layoutParams.marginEnd = DipUtils.dpToPx(8)
            itemView.layoutParams = layoutParams
            itemView.setOnClickListener { viewModel.selectBoard(index) }
            chipContainer.addView(itemView)
        }
    }

    private fun showCookiePicker() {
        // Options come from the current uiState snapshot. An empty list shows a toast instead of
        // an empty popup.
        val options = viewModel.uiState.value.cookieOptions
        if (options.isEmpty()) {
            ToastUtils.showShort("暂无可用饼干ID")
            return
        }
        cookiePopup?.dismiss()
        val content = layoutInflater.inflate(R.layout.popup_community_post_cookie, null)
        val listLayout = content.findViewById<LinearLayout>(R.id.layout_cookie_list)
        // The divider is hidden on the last row only.
        options.forEachIndexed { index, code ->
            val item = layoutInflater.inflate(R.layout.item_community_post_cookie, listLayout, false)
            item.findViewById<TextView>(R.id.tv_cookie_code).text = code
            item.findViewById<View>(R.id.view_cookie_divider)
                .isVisible = index < options.lastIndex
            item.setOnClickListener {
                viewModel.selectCookie(code)
                cookiePopup?.dismiss()
            }
            listLayout.addView(item)
        }
        val popupWidth = DipUtils.dpToPx(POST_PICKER_POPUP_WIDTH_DP)
        // The dismiss listener clears the field and resets the chevron, so it points down whenever
        // no picker is open.
        cookiePopup = createPostPopupWindow(content, popupWidth).apply {
            setOnDismissListener {
                cookiePopup = null
                ivDisplayIdChevron.rotation = 0f
            }
        }
        ivDisplayIdChevron.rotation = 180f
        // Right-aligns the popup under the row. Example: row 900 px, popup 540 px gives offset
        // 360; a row narrower than the popup gives 0.
        val horizontalOffset = (rowDisplayId.width - popupWidth).coerceAtLeast(0)
        cookiePopup?.showAsDropDown(
            rowDisplayId,
            horizontalOffset,
            DipUtils.dpToPx(4),
            Gravity.START
        )
    }

    private fun appendTextToContent(text: String) {
        if (text.isEmpty()) return
        val editable = etContent.text ?: return
        // Selection ends are clamped and ordered, so a reversed selection works too. Example:
        // "abc" with the cursor at 1 becomes "a>bc" with the cursor at 2.
        val start = etContent.selectionStart.coerceAtLeast(0)
        val end = etContent.selectionEnd.coerceAtLeast(0)
        val selectionStart = min(start, end)
        val selectionEnd = max(start, end)
        val newText = editable.subSequence(0, selectionStart).toString() +
                text +
                editable.subSequence(selectionEnd, editable.length).toString()
        // An insert that would pass the cap is rejected whole instead of trimmed.
        if (newText.length > MAX_CONTENT_LENGTH) {
            ToastUtils.showShort("正文最多${MAX_CONTENT_LENGTH}个字符")
            return
        }
        // setText replaces the whole text, so the content limit watcher runs again.
        etContent.setText(newText)
        val cursorPosition = (selectionStart + text.length).coerceAtMost(newText.length)
        etContent.setSelection(cursorPosition)
    }

    private fun showEmotionMoodPicker(anchor: View, aboveAnchor: Boolean = false) {
        // Uses replyComposerOptions, a different list from the one the mood chips use.
        val options = CommunityPostMoodConfig.replyComposerOptions
        if (options.isEmpty()) return
        emotionPopup?.dismiss()
        val content = layoutInflater.inflate(R.layout.popup_community_post_mood, null)
        val listLayout = content.findViewById<LinearLayout>(R.id.layout_mood_list)
        options.forEachIndexed { index, mood ->
            val item = layoutInflater.inflate(R.layout.item_community_post_mood, listLayout, false)
            item.findViewById<TextView>(R.id.tv_mood_label).text = mood
            item.findViewById<View>(R.id.view_mood_divider).isVisible = index < options.lastIndex
            item.setOnClickListener {
                appendTextToContent(mood)
                emotionPopup?.dismiss()
            }
            listLayout.addView(item)
        }
        val popupWidth = DipUtils.dpToPx(POST_PICKER_POPUP_WIDTH_DP)
        // Only the above-anchor form is height-capped, because it must fit between the toolbar and
        // the top of the screen.
        if (aboveAnchor) {
            applyMoodPopupMaxHeight(content, popupWidth)
        }
        emotionPopup = createPostPopupWindow(content, popupWidth, !aboveAnchor).apply {
            setOnDismissListener { emotionPopup = null }
        }
        val horizontalOffset = (anchor.width - popupWidth).coerceAtLeast(0)
        if (aboveAnchor) {
            // Measured after applyMoodPopupMaxHeight, so the capped scroll height is included.
            // Example: anchor 132, content 660, 4 dp = 12 gives a y offset of −804, placing the
            // popup above the anchor.
            content.measure(
                View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            emotionPopup?.showAsDropDown(
                anchor,
                horizontalOffset,
                -anchor.height - content.measuredHeight - DipUtils.dpToPx(4),
                Gravity.START
            )
        } else {
            emotionPopup?.showAsDropDown(anchor, horizontalOffset, DipUtils.dpToPx(4), Gravity.START)
        }
    }

    private fun applyMoodPopupMaxHeight(contentView: View, popupWidth: Int) {
        // Measures at the popup's width with unlimited height to get the natural height.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val maxHeight = keyboardMoodPopupMaxHeight()
        if (contentView.measuredHeight <= maxHeight) {
            return
        }
        val scroll = contentView.findViewById<View>(R.id.scroll_mood_list) ?: return
        // Everything except the scroll area keeps its height; the scroll area gets what is left,
        // but never less than 44 dp.
        val fixedContentHeight = contentView.measuredHeight - scroll.measuredHeight
        val allowedScrollHeight = (maxHeight - fixedContentHeight)
            .coerceAtLeast(DipUtils.dpToPx(44))
        val layoutParams = scroll.layoutParams
        layoutParams.height = allowedScrollHeight
        scroll.layoutParams = layoutParams
    }

    private fun keyboardMoodPopupMaxHeight(): Int {
        val itemHeight = DipUtils.dpToPx(KEYBOARD_MOOD_ITEM_HEIGHT_DP)
        val dividerHeight = DipUtils.dpToPx(KEYBOARD_MOOD_DIVIDER_HEIGHT_DP)
        // Example at 3x density: (120 + 3) × 5.5 = 676.5, truncated to 676 px.
        return ((itemHeight + dividerHeight) * KEYBOARD_MOOD_VISIBLE_ITEM_COUNT).toInt()
    }

    private fun hideKeyboard() {
        // The flag is cleared at once so handlers that run before the new insets arrive see a
        // hidden keyboard.
        isKeyboardVisible = false
        dismissKeyboardToolbar()
        // Falls back to etContent when nothing has focus, so a window token is always available.
        val targetView = currentFocus ?: etContent
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(targetView.windowToken, 0)
        targetView.clearFocus()
    }

    private fun createPostPopupWindow(
        contentView: View,
        width: Int,
        focusable: Boolean = true
    ): PopupWindow {
        applyPostPopupShadow(contentView)
        return PopupWindow(
            contentView,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            focusable
        ).apply {
            // Non-focusable popups leave the keyboard and window resizing alone. With a background
            // set, isOutsideTouchable lets outside touches dismiss the popup.
            if (!focusable) {
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            }
            isOutsideTouchable = true
            elevation = 0f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun applyPostPopupShadow(contentView: View) {
        val card = contentView.findViewById<CardView>(R.id.card_post_popup) ?: return
        // Shadow colours can only be set from API 28; older devices keep the default. Layouts
        // without the card are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = ContextCompat.getColor(this, R.color.community_post_popup_shadow)
            card.setOutlineAmbientShadowColor(shadowColor)
            card.setOutlineSpotShadowColor(shadowColor)
        }
    }

    private fun createLimitTextWatcher(
        editText: EditText,
        counter: TextView? = null,
        maxLength: Int,
        exceedHint: String
    ): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Deleting the overflow triggers this callback again with the length at the cap,
                // which then passes. Example: pasting 35 characters into the title removes
                // characters 30 to 34 and shows the hint once.
                val length = s?.length ?: 0
                if (length > maxLength) {
                    s?.delete(maxLength, length)
                    ToastUtils.showShort(exceedHint)
                }
                // Runs only when a counter is passed; no call in this class passes one.
                counter?.text = "${editText.text?.length ?: 0}/$maxLength"
            }
        }
    }

    private class HorizontalSpacingDecoration(
        private val spacingPx: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item with an adapter position, including the last, gets right-side spacing.
            if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
                outRect.right = spacingPx
            }
        }
    }

    internal class MoodChipAdapter(
        private val onSelect: (String) -> Unit
    ) : RecyclerView.Adapter<MoodChipAdapter.Holder>() {

        private val items = mutableListOf<String>()
        /**
         * This default stays highlighted only until the first submit.
         */
        private var selectedMood = "(　ﾟ 3ﾟ)"

        fun submit(options: List<String>, selected: String) {
            // Replaces the list and refreshes every chip, since the selection can change along
            // with the items.
            items.clear()
            items.addAll(options)
            selectedMood = selected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Chips are built in code: 28 dp tall, at least 68 dp wide, with 8 dp end margin.
            val tv = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DipUtils.dpToPx(28)
                ).apply {
                    marginEnd = DipUtils.dpToPx(8)
                }
                gravity = Gravity.CENTER
                includeFontPadding = false
                minWidth = DipUtils.dpToPx(68)
                setPadding(
                    DipUtils.dpToPx(12),
                    0,
                    DipUtils.dpToPx(12),
                    0
                )
                textSize = 12f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            }
            return Holder(tv)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position], items[position] == selectedMood, onSelect)
        }

        override fun getItemCount(): Int = items.size

        class Holder(
            private val textView: TextView
        ) : RecyclerView.ViewHolder(textView) {
            fun bind(mood: String, isSelected: Boolean, onSelect: (String) -> Unit) {
                textView.text = mood
                textView.setBackgroundResource(
                    if (isSelected) R.drawable.bg_community_post_tool_chip_selected else R.drawable.bg_community_post_tool_chip
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        if (isSelected) R.color.community_text_primary else R.color.community_text_muted
                    )
                )
                // The listener is set again on every bind, so a recycled view always reports its
                // current mood.
                textView.setOnClickListener { onSelect(mood) }
            }
        }
    }

    companion object {
        private const val CALLBACK_CODE_POST_IMAGE = 2001
        private const val MAX_CONTENT_LENGTH = 2000
        private const val MAX_TITLE_LENGTH = 30
        /**
         * Sizes cells so four and a half fit across the image strip.
         */
        private const val IMAGE_VISIBLE_CELL_COUNT = 4.5f
        private const val IMAGE_CELL_SPACING_DP = 8
        private const val EXTRA_BOARD_ID = "board_id"
        private const val EXTRA_COOKIE_CODE = "cookie_code"
        private const val POST_PICKER_POPUP_WIDTH_DP = 180
        /**
         * Shows five and a half rows before the keyboard mood popup scrolls.
         */
        private const val KEYBOARD_MOOD_VISIBLE_ITEM_COUNT = 5.5f
        private const val KEYBOARD_MOOD_ITEM_HEIGHT_DP = 40
        private const val KEYBOARD_MOOD_DIVIDER_HEIGHT_DP = 1

        @JvmStatic
        fun enter(context: Context, boardId: Int? = null, cookieCode: String? = null) {
            context.startActivity(getIntent(context, boardId, cookieCode))
        }

        @JvmStatic
        fun getIntent(context: Context, boardId: Int? = null, cookieCode: String? = null): Intent {
            val intent = Intent(context, CommunityPostActivity::class.java)
            // Non-positive ids and blank cookie codes are left out, matching the reads in
            // onFinishCreateView.
            if (boardId != null && boardId > 0) {
                intent.putExtra(EXTRA_BOARD_ID, boardId)
            }
            if (!cookieCode.isNullOrBlank()) {
                intent.putExtra(EXTRA_COOKIE_CODE, cookieCode)
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
