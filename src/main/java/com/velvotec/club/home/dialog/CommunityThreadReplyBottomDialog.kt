/*
 * Bottom-sheet composer for replying to one thread. The user writes text, inserts quote markers
 * and moods from a grid or a recent-history row, and either attaches gallery images or switches to
 * the AA field, picks a cookie code from a popup, and sends. Loading, submitting and cookie
 * options come from a view model shared through the host activity; coroutines on the activity's
 * lifecycle scope collect them and dismiss cancels them. Sending validates through the view model,
 * uploads any selected images, then submits with the returned URLs. The context must be an
 * Activity, and gallery results arrive only through onActivityResult.
 */
package com.velvotec.club.home.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.business.model.FileObject
import com.business.utils.PermissionHelpDialog
import com.velvotec.club.R
import com.velvotec.club.common.dialog.BaseInputBottomDialog
import com.velvotec.club.home.adapter.CommunityReplyImageAdapter
import com.velvotec.club.home.model.CommunityPostMoodConfig
import com.velvotec.club.home.viewmodel.CommunityThreadReplyEvent
import com.velvotec.club.home.viewmodel.CommunityThreadReplySubmitInput
import com.velvotec.club.home.viewmodel.CommunityThreadReplyViewModel
import com.common.assistant.utils.OnPermResult
import com.common.bis.utils.DipUtils
import com.common.bis.utils.file.PhotoUploaderWithCode

import java.io.File

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONArray

class CommunityThreadReplyBottomDialog(
    context: Context,
    private val threadId: Long,
) : BaseInputBottomDialog(context) {

    /**
     * The cast throws ClassCastException unless the dialog is built with an Activity; the view
     * model, permission request, photo uploader and lifecycle scope all depend on it.
     */
    private val activity = context as Activity
    /**
     * Scoped to the activity's ViewModelStore, so the instance outlives this dialog, and every
     * dialog opened on the same activity shares it along with its state.
     */
    private val viewModel =
        ViewModelProvider(activity as ViewModelStoreOwner)[CommunityThreadReplyViewModel::class.java]

    /**
     * One limit feeds three checks: the InputFilter, the trimming TextWatcher, and the length
     * check in appendTextToContent.
     */
    private val maxContentLength = 2000
    private val imageAdapter = CommunityReplyImageAdapter()
    private val moodAdapter = MoodGridAdapter { mood -> selectMoodFromGrid(mood) }
    private val historyMoodAdapter = HistoryMoodAdapter { mood -> appendTextToContent(mood) }
    /**
     * Newest first, without blanks or duplicates, at most RECENT_MOOD_MAX_COUNT entries, and
     * mirrored to shared preferences by saveRecentMood.
     */
    private val recentMoods = mutableListOf<String>()
    /**
     * These jobs run in the activity's scope, not the dialog's, so dismiss must cancel them or
     * they keep collecting after the dialog closes.
     */
    private val collectJobs = mutableListOf<Job>()

    private lateinit var btnSend: TextView
    /**
     * Internal rather than private, so other code in the same module can reach it, unlike its
     * neighbours.
     */
    internal lateinit var tvDisplayId: TextView
    private lateinit var ivDisplayIdChevron: ImageView
    private lateinit var rowDisplayId: View
    private lateinit var etContent: EditText
    private lateinit var btnPostEmotion: View
    private lateinit var ivPostEmotionIcon: ImageView
    private lateinit var btnPostQuote: View
    private lateinit var btnPostAaMode: View
    private lateinit var deleteAaView: View
    private lateinit var btnReplyPhoto: View
    private lateinit var rgMediaType: RadioGroup
    private lateinit var rbPostImage: RadioButton
    private lateinit var rbPostAa: RadioButton
    private lateinit var rvPostImages: RecyclerView
    private lateinit var historyEmotionListView: RecyclerView
    private lateinit var emotionListView: RecyclerView
    private lateinit var etPostAa: EditText

    /**
     * At most one cookie popup is open at a time; its dismiss listener sets this back to null.
     */
    private var cookiePopup: PopupWindow? = null
    private var deleteAaConfirmDialog: Dialog? = null
    private var photoUploader: PhotoUploaderWithCode? = null
    /**
     * Local in-flight flag for the upload phase, which runs before the view model's submitting
     * flag can cover the request.
     */
    private var sendingReply = false
    /**
     * Stays 0 until the IME has reported a visible non-zero inset, and keeps its last value after
     * the keyboard hides.
     */
    private var lastKeyboardHeightPx = 0

    var onReplySuccess: (() -> Unit)? = null

    init {
        // A touch outside the sheet cancels the dialog, which passes through the overridden
        // dismiss.
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.activity_community_thread_reply, null)
        // The steps after this read lateinit views, so bindViews must run before the listener,
        // list and media-type setup.
        setContentView(view)
        bindViews(view)
        setupKeyboardHeightTracking(view)
        setupListeners()
        setupImageList()
        setupMoodGrid()
        setupHistoryMoodList()
        // Syncs visibility with whichever radio button the layout checks at inflation, because the
        // change listener only fires on later changes.
        updateMediaTypeViews()
        viewModel.init(threadId)
        observeState()
        // The keyboard is requested once the window is showing, not during onCreate.
        setOnShowListener {
            showKeyboard(etContent)
        }
    }

    override fun dismiss() {
        // dismiss can run before onCreate has bound the views, and touching an unbound lateinit
        // throws.
        if (::etContent.isInitialized) {
            hideKeyboard(etContent)
        }
        collectJobs.forEach { it.cancel() }
        collectJobs.clear()
        // Each child window is closed before the dialog itself goes away.
        cookiePopup?.dismiss()
        deleteAaConfirmDialog?.dismiss()
        super.dismiss()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing until openGallery has created the uploader; the same instance must receive
        // the result it asked for.
        photoUploader?.onActivityResult(requestCode, resultCode, data)
    }

    private fun bindViews(view: View) {
        btnSend = view.findViewById(R.id.btn_reply_send)
        tvDisplayId = view.findViewById(R.id.tv_post_display_id)
        ivDisplayIdChevron = view.findViewById(R.id.iv_post_display_id_chevron)
        rowDisplayId = view.findViewById(R.id.row_post_display_id)
        etContent = view.findViewById(R.id.et_post_content)
        btnPostEmotion = view.findViewById(R.id.btn_post_emotion)
        ivPostEmotionIcon = view.findViewById(R.id.iv_post_emotion_icon)
        btnPostQuote = view.findViewById(R.id.btn_post_quote)
        btnPostAaMode = view.findViewById(R.id.btn_post_aa_mode)
        deleteAaView = view.findViewById(R.id.delete_aa_view)
        btnReplyPhoto = view.findViewById(R.id.btn_reply_photo)
        rgMediaType = view.findViewById(R.id.rg_post_media_type)
        rbPostImage = view.findViewById(R.id.rb_post_image)
        rbPostAa = view.findViewById(R.id.rb_post_aa)
        rvPostImages = view.findViewById(R.id.rv_post_image_list)
        historyEmotionListView = view.findViewById(R.id.history_emotion_list_view)
        emotionListView = view.findViewById(R.id.emotion_list_view)
        etPostAa = view.findViewById(R.id.et_post_aa)
    }

    private fun setupListeners() {
        // Stops typing past the limit; the watcher added below trims any text that still gets
        // longer.
        etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxContentLength))
        rowDisplayId.setOnClickListener { showCookiePicker() }
        btnPostEmotion.setOnClickListener { toggleMoodGrid() }
        btnPostQuote.setOnClickListener { appendTextToContent(">") }
        btnReplyPhoto.setOnClickListener { requestGalleryPermission() }
        btnPostAaMode.setOnClickListener { toggleAaMode() }
        deleteAaView.setOnClickListener { showDeleteAaConfirmDialog() }
        // Any change to the checked radio button, including the programmatic ones in toggleAaMode,
        // showMoodGrid and deleteAaMode, re-runs the visibility update.
        rgMediaType.setOnCheckedChangeListener { _, _ -> updateMediaTypeViews() }
        btnSend.setOnClickListener { submitReply() }
        etContent.addTextChangedListener(
            createLimitTextWatcher(
                etContent,
                maxContentLength,
                "回复最多${maxContentLength}个字符"
            )
        )
        // Focusing either text field closes the mood grid, so the grid and the keyboard are not
        // both shown.
        etContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hideMoodGrid()
        }
        etPostAa.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hideMoodGrid()
        }
    }

    private fun setupImageList() {
        rvPostImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPostImages.adapter = imageAdapter
        rvPostImages.addItemDecoration(HorizontalSpacingDecoration(DipUtils.dpToPx(8)))
        // Removal goes by adapter position, as reported by the adapter's delete callback.
        imageAdapter.onDeleteClickListener = { position -> imageAdapter.removeImage(position) }
    }

    private fun setupMoodGrid() {
        emotionListView.layoutManager = GridLayoutManager(context, MOOD_GRID_SPAN_COUNT)
        emotionListView.adapter = moodAdapter
        emotionListView.addItemDecoration(MoodGridSpacingDecoration(DipUtils.dpToPx(8)))
        // MoodGridAdapter.submit ignores a list equal to the current one, so this call costs
        // nothing when the options are unchanged.
        moodAdapter.submit(CommunityPostMoodConfig.getReplyComposerOptions())
    }

    private fun setupHistoryMoodList() {
        historyEmotionListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        historyEmotionListView.adapter = historyMoodAdapter
        historyEmotionListView.addItemDecoration(HorizontalSpacingDecoration(DipUtils.dpToPx(8)))
        // Preferences must be read into recentMoods before the first refresh, or the history row
        // would start empty.
        loadRecentMoods()
        refreshHistoryMoodList()
    }

    private fun setupKeyboardHeightTracking(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Only a visible keyboard with a positive bottom inset updates the stored height, so
            // the grid keeps the keyboard's height after the keyboard hides.
            if (keyboardVisible && keyboardInsets.bottom > 0) {
                lastKeyboardHeightPx = keyboardInsets.bottom
                // A keyboard resize while the grid is open resizes the grid to match.
                if (emotionListView.visibility == View.VISIBLE) applyMoodGridHeight()
            }
            // The insets go back unconsumed, so child views still receive them.
            insets
        }
        // Forces an initial dispatch so a keyboard that is already showing gets measured.
        ViewCompat.requestApplyInsets(rootView)
    }

    private fun updateMediaTypeViews() {
        val isImageMode = rbPostImage.isChecked
        // INVISIBLE rather than GONE keeps the image strip's space, so the layout does not jump
        // when switching to the AA field.
        rvPostImages.visibility = if (isImageMode) View.VISIBLE else View.INVISIBLE
        etPostAa.visibility = if (!isImageMode) View.VISIBLE else View.GONE
        btnPostAaMode.visibility = if (isImageMode) View.VISIBLE else View.GONE
        deleteAaView.visibility = if (!isImageMode) View.VISIBLE else View.GONE
        btnReplyPhoto.visibility = if (isImageMode) View.VISIBLE else View.GONE
    }

    private fun toggleAaMode() {
        hideMoodGrid()
        // Switching the radio here fires the group listener, which updates visibility; leaving AA
        // mode discards its text.
        if (rbPostImage.isChecked) {
            rbPostAa.isChecked = true
            etPostAa.requestFocus()
            showKeyboard(etPostAa)
        } else {
            rbPostImage.isChecked = true
            etPostAa.text?.clear()
            showKeyboard(etContent)
        }
    }

    private fun showDeleteAaConfirmDialog() {
        // Closes any earlier confirmation first, so only one can be open.
        deleteAaConfirmDialog?.dismiss()
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_community_delete_aa)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<View>(R.id.btn_delete_aa_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btn_delete_aa_confirm).setOnClickListener {
            dialog.dismiss()
            deleteAaMode()
        }
        // The field is cleared on every kind of dismiss: cancel, confirm or an outside touch.
        dialog.setOnDismissListener { deleteAaConfirmDialog = null }
        deleteAaConfirmDialog = dialog
        dialog.show()
        // The window is styled after show(), so the transparent background and full-width layout
        // apply to the shown window.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun deleteAaMode() {
        // Checking the image radio triggers updateMediaTypeViews through the group listener; the
        // keyboard then moves from the AA field to the main field.
        rbPostImage.isChecked = true
        etPostAa.text?.clear()
        hideKeyboard(etPostAa)
        showKeyboard(etContent)
    }

    private fun toggleMoodGrid() {
        // Closing the grid hands input back to the keyboard; opening it hides the keyboard.
        if (emotionListView.visibility == View.VISIBLE) {
            hideMoodGrid()
            showKeyboard(etContent)
        } else {
            showMoodGrid()
        }
    }

    private fun showMoodGrid() {
        cookiePopup?.dismiss()
        // Opening the grid forces image mode and clears the AA text, so any unsent AA content is
        // lost.
        rbPostImage.isChecked = true
        etPostAa.text?.clear()
        hideKeyboard(etContent)
        hideKeyboard(etPostAa)
        etContent.clearFocus()
        etPostAa.clearFocus()
        // The history row is hidden while the grid shows; hideMoodGrid brings it back through
        // refreshHistoryMoodList.
        historyEmotionListView.visibility = View.GONE
        // The height is set before the grid becomes visible, so it never appears at a stale size.
        applyMoodGridHeight()
        emotionListView.visibility = View.VISIBLE
        btnPostEmotion.setBackgroundResource(R.drawable.bg_community_reply_tool_button_selected)
        ivPostEmotionIcon.setImageResource(R.drawable.icon_motion_s)
    }

    private fun applyMoodGridHeight() {
        // Match the last known keyboard height, or a default until one has been measured
        val targetHeight = if (lastKeyboardHeightPx > 0) lastKeyboardHeightPx else DipUtils.dpToPx(156)
        // Skips reassigning layoutParams when the height already matches, which avoids a needless
        // relayout on every inset callback. For example, at 3x density and before any keyboard is
        // measured, the target is 468px.
        if (emotionListView.layoutParams.height == targetHeight) return
        val layoutParams = emotionListView.layoutParams
        layoutParams.height = targetHeight
        emotionListView.layoutParams = layoutParams
    }

    private fun hideMoodGrid() {
        // Focus listeners and popup code can call this before bindViews, so unbound views return
        // early.
        if (!::emotionListView.isInitialized) return
        emotionListView.visibility = View.GONE
        // The grid goes GONE first, because refreshHistoryMoodList shows the history row only
        // while the grid is not visible.
        refreshHistoryMoodList()
        btnPostEmotion.setBackgroundResource(R.drawable.bg_community_reply_tool_button)
        ivPostEmotionIcon.setImageResource(R.drawable.icon_motion)
    }

    private fun selectMoodFromGrid(mood: String) {
        // Only picks from the grid are recorded as recent; taps on the history row insert text
        // without reordering it.
        appendTextToContent(mood)
        saveRecentMood(mood)
        refreshHistoryMoodList()
    }

    private fun loadRecentMoods() {
        recentMoods.clear()
        val json = context.getSharedPreferences(RECENT_MOOD_PREFS, Context.MODE_PRIVATE)
            .getString(RECENT_MOOD_KEY, null) ?: ""
        if (json.isBlank()) return
        // Malformed JSON throws in the JSONArray constructor, and the exception is swallowed, so
        // the list stays empty. Blank and repeated entries are dropped, and stored order is kept.
        runCatching {
            val array = JSONArray(json)
            for (index in 0 until array.length()) {
                val mood = array.optString(index)
                if (mood.isNotBlank() && !recentMoods.contains(mood)) recentMoods.add(mood)
            }
        }
    }

    private fun saveRecentMood(mood: String) {
        // A mood already in the list keeps its place; only new moods go to the front.
        if (mood.isBlank() || recentMoods.contains(mood)) return
        recentMoods.add(0, mood)
        // For example, with 20 stored moods a new one makes 21, and the oldest one at the end is
        // removed to get back to 20.
        while (recentMoods.size > RECENT_MOOD_MAX_COUNT) recentMoods.removeAt(recentMoods.lastIndex)
        val array = JSONArray()
        recentMoods.forEach { array.put(it) }
        // apply() writes asynchronously; recentMoods is already updated in memory for this dialog.
        context.getSharedPreferences(RECENT_MOOD_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(RECENT_MOOD_KEY, array.toString())
            .apply()
    }

    private fun refreshHistoryMoodList() {
        historyMoodAdapter.submit(recentMoods)
        // The history row shows only when there is at least one recent mood and the grid is
        // closed.
        val shouldShow = recentMoods.isNotEmpty() && emotionListView.visibility != View.VISIBLE
        historyEmotionListView.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun submitReply() {
        // Both flags are checked: sendingReply covers the upload phase, and the view model's flag
        // covers the request itself.
        if (sendingReply || viewModel.uiState.value.submitting) return
        val isImage = rbPostImage.isChecked
        // Copied so that removing images during the upload doesn't change what gets uploaded.
        val selectedImages = imageAdapter.getImageList().toList()
        // Validation runs before any upload, with no image URLs yet.
        val input = buildSubmitInput(isImage, null)
        val message = viewModel.validateSubmit(input)
        if (message != null) {
            ToastUtils.showShort(message)
            return
        }
        // Disables the send button at once, before the upload starts.
        setSendingReply(true)
        if (isImage && selectedImages.isNotEmpty()) {
            // Upload the images first, then submit with the returned URLs
            (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                // The list goes to the suspend wrapper below, which returns the URLs as a string,
                // or null.
                val imgUrls = uploadImages(selectedImages.toMutableList())
                // A null or blank result re-enables sending and aborts; nothing is submitted.
                if (imgUrls.isNullOrBlank()) {
                    setSendingReply(false)
                    ToastUtils.showShort("图片上传失败")
                    return@launch
                }
                // The input is rebuilt here, so edits made to the text during the upload are
                // included.
                viewModel.submit(buildSubmitInput(true, imgUrls))
            }
        } else {
            viewModel.submit(input)
        }
    }

    /**
     * Positional order is content, image flag, image URLs, then AA text. AA text is sent only in
     * AA mode, and a null content text becomes an empty string.
     */
    private fun buildSubmitInput(isImage: Boolean, imgUrls: String?): CommunityThreadReplySubmitInput {
        return CommunityThreadReplySubmitInput(
            etContent.text?.toString().orEmpty(),
            isImage,
            imgUrls,
            if (!isImage) etPostAa.text?.toString() else null,
        )
    }

    /**
     * This suspends until the continuation handed to the top-level uploadImages is resumed.
     */
    private suspend fun uploadImages(images: List<FileObject>): String? {
        // Bridges the callback-style overload that takes a continuation into this suspend call;
        // the launch lands on the main dispatcher.
        return suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                uploadImages(images, continuation)
            }
        }
    }

    private fun requestGalleryPermission() {
        // The limit is checked before asking for permission, and again for each file the gallery
        // returns.
        if (!imageAdapter.canAddMore()) {
            ToastUtils.showShort("最多只能添加9张图片")
            return
        }
        PermissionHelpDialog.request(
            activity,
            "我们需要访问您的相册，以便您在回复时从相册选择照片。",
            PermissionHelpDialog.PERMISSION_READ_WRITE_TYPE,
            object : OnPermResult {
                // The gallery opens only after the permission is granted; a rejection shows a
                // toast and nothing else.
                override fun granted() = openGallery()
                override fun rejected() {
                    ToastUtils.showLong("用户授权失败")
                }
            },
        )
    }

    private fun openGallery() {
        // Created lazily and then reused, so onActivityResult forwards to the same uploader that
        // started the pick.
        if (photoUploader == null) photoUploader = PhotoUploaderWithCode(activity)
        photoUploader?.selectGallery({ _, fileUri, _ ->
            val file = File(fileUri)
            // For example, 31,457,281 bytes is just over 30 MB and is rejected, while exactly
            // 31,457,280 bytes passes. File.length() returns 0 for a path that doesn't exist, so
            // such a path passes this check.
            val fileSizeInMB = file.length() / 1024.0 / 1024.0
            if (fileSizeInMB > 30) {
                Toast.makeText(context, "图片大小不能超过30M", Toast.LENGTH_SHORT).show()
                return@selectGallery
            }
            if (!imageAdapter.canAddMore()) {
                ToastUtils.showShort("最多只能添加9张图片")
                return@selectGallery
            }
            imageAdapter.addImage(fileUri)
        }, false, CALLBACK_CODE_REPLY_IMAGE)
    }

    private fun observeState() {
        // If the activity is not a LifecycleOwner, nothing is collected and the labels keep their
        // layout defaults.
        val owner = activity as? LifecycleOwner ?: return
        collectJobs += owner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                tvDisplayId.text = state.cookieCode.orEmpty().ifBlank { "—" }
                tvDisplayId.setTextColor(
                    ContextCompat.getColor(
                        context,
                        when {
                            // Branch order matters: the first branch marks a finished load with no
                            // code, and any state still loading gets the grey color whether or not
                            // a code is set.
                            !state.loading && state.cookieCode.isNullOrBlank() -> R.color.text_FF00AA
                            state.loading -> R.color.text_d9d9d9
                            else -> R.color.text_000
                        },
                    ),
                )
                updateSendButton(state.loading, state.submitting)
            }
        }
        collectJobs += owner.lifecycleScope.launch {
            // Events from the view model go to the collector, which receives this dialog.
            viewModel.events.collect(EventCollector(this@CommunityThreadReplyBottomDialog))
        }
    }

    internal fun setSendingReply(sending: Boolean) {
        // Combined with the view model's current state, so the button reflects both flags at once.
        sendingReply = sending
        val state = viewModel.uiState.value
        updateSendButton(state.loading, state.submitting)
    }

    internal fun updateSendButton(loading: Boolean, submitting: Boolean) {
        // For example, loading=false and submitting=true give a disabled button at 0.6 alpha with
        // the in-progress label. Loading alone disables the button but keeps the normal label.
        val sendingAny = sendingReply || submitting
        val enabled = !loading && !sendingAny
        btnSend.isEnabled = enabled
        btnSend.alpha = if (enabled) 1f else 0.6f
        btnSend.text = if (sendingAny) "发送中..." else "发送"
    }

    private fun appendTextToContent(text: String) {
        if (text.isEmpty()) return
        val editable = etContent.text ?: return
        // Selection offsets can be -1 with no selection, or reversed after a backwards drag.
        // Clamping and min/max give an ordered range.
        val selectionStart = min(
            etContent.selectionStart.coerceAtLeast(0),
            etContent.selectionEnd.coerceAtLeast(0),
        )
        val selectionEnd = max(
            etContent.selectionStart.coerceAtLeast(0),
            etContent.selectionEnd.coerceAtLeast(0),
        )
        // Replaces the selection. For example, "abcd" with 1..3 selected and ">" inserted gives
        // "a>d", with the cursor at 2.
        val newText = editable.subSequence(0, selectionStart).toString() +
            text +
            editable.subSequence(selectionEnd, editable.length).toString()
        // An over-long result is rejected whole, rather than being cut short by the LengthFilter
        // inside setText.
        if (newText.length > maxContentLength) {
            ToastUtils.showShort("回复最多${maxContentLength}个字符")
            return
        }
        etContent.setText(newText)
        etContent.setSelection((selectionStart + text.length).coerceAtMost(newText.length))
    }

    private fun showCookiePicker() {
        hideMoodGrid()
        val state = viewModel.uiState.value
        val cookieOptions = state.cookieOptions
        // With no options, a toast is shown and no popup is built.
        if (cookieOptions.isEmpty()) {
            ToastUtils.showShort("暂无可用饼干ID")
            return
        }
        cookiePopup?.dismiss()
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_community_post_cookie, null)
        val optionsLayout = popupView.findViewById<LinearLayout>(R.id.layout_cookie_list)
        // One row per code. The divider is hidden only on the last row; with 3 codes, rows 0 and 1
        // get dividers.
        cookieOptions.forEachIndexed { index, code ->
            val itemView = inflater.inflate(R.layout.item_community_post_cookie, optionsLayout, false)
            itemView.findViewById<TextView>(R.id.tv_cookie_code).text = code
            val divider = itemView.findViewById<View>(R.id.view_cookie_divider)
            divider.visibility = if (index < cookieOptions.lastIndex) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                // The view model records the selection, and the new code reaches the label through
                // the uiState collector.
                viewModel.selectCookie(code)
                cookiePopup?.dismiss()
            }
            optionsLayout.addView(itemView)
        }
        val popupWidth = DipUtils.dpToPx(COOKIE_PICKER_POPUP_WIDTH_DP)
        val popupWindow = createPostPopupWindow(popupView, popupWidth)
        // On dismiss, the field is cleared and the chevron reset, whether the popup closed by a
        // pick or by an outside touch.
        popupWindow.setOnDismissListener {
            cookiePopup = null
            ivDisplayIdChevron.rotation = 0f
        }
        cookiePopup = popupWindow
        ivDisplayIdChevron.rotation = 180f
        // Align the popup's right edge with the row's right edge
        val offsetX = (rowDisplayId.width - popupWidth).coerceAtLeast(0)
        popupWindow.showAsDropDown(
            rowDisplayId,
            offsetX,
            DipUtils.dpToPx(4),
            Gravity.START,
        )
    }

    private fun createPostPopupWindow(contentView: View, width: Int): PopupWindow {
        applyPostPopupShadow(contentView)
        // Not focusable, so the dialog's input stays in place while the popup is open; touches
        // outside close the popup.
        return PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            isOutsideTouchable = true
            // Window elevation is zero and the background transparent, so only the card draws the
            // shadow and shape.
            elevation = 0f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun applyPostPopupShadow(contentView: View) {
        // Layouts without this card are left unchanged.
        val card = contentView.findViewById<CardView>(R.id.card_post_popup) ?: return
        // Shadow colors can be set only from API 28; older devices keep the default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = ContextCompat.getColor(context, R.color.community_post_popup_shadow)
            card.outlineAmbientShadowColor = shadowColor
            card.outlineSpotShadowColor = shadowColor
        }
    }

    private fun createLimitTextWatcher(editText: EditText, maxLength: Int, exceedHint: String): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val current = s ?: return
                // The filter normally keeps text within the limit; this branch catches any text
                // that still goes over.
                if (current.length <= maxLength) return
                // Trim the overflow and keep the cursor at the end
                editText.setText(current.subSequence(0, maxLength))
                editText.setSelection(maxLength)
                ToastUtils.showShort(exceedHint)
            }
        }
    }

    companion object {
        private const val CALLBACK_CODE_REPLY_IMAGE = 2002
        private const val COOKIE_PICKER_POPUP_WIDTH_DP = 180
        /**
         * Shared by the grid's layout manager and MoodGridSpacingDecoration; the two must agree,
         * or the column arithmetic breaks.
         */
        private const val MOOD_GRID_SPAN_COUNT = 4
        private const val RECENT_MOOD_KEY = "recent_kaomojis"
        /**
         * Cap applied by saveRecentMood when a new mood is added.
         */
        private const val RECENT_MOOD_MAX_COUNT = 20
        /**
         * Changing this or RECENT_MOOD_KEY orphans the moods already stored on devices.
         */
        private const val RECENT_MOOD_PREFS = "cy_community_reply_recent_kaomojis_v1"
    }

    private class HorizontalSpacingDecoration(
        private val spacingPx: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Views being removed have no adapter position and get no offset.
            if (position == RecyclerView.NO_POSITION) return
            // Every item, including the last, gets a trailing gap.
            outRect.right = spacingPx
        }
    }

    private class MoodGridSpacingDecoration(
        private val spacingPx: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            // Columns come from the position alone, which is valid because each item takes one
            // span.
            val column = position % MOOD_GRID_SPAN_COUNT
            // Edge columns lose their outer half-gap; inner gaps total spacingPx. At 24px, column
            // 0 gets 0 left and 12 right, and column 3 gets 12 left and 0 right.
            outRect.left = if (column == 0) 0 else spacingPx / 2
            outRect.right = if (column == MOOD_GRID_SPAN_COUNT - 1) 0 else spacingPx / 2
            // Every row, including the last, gets a bottom gap.
            outRect.bottom = spacingPx
        }
    }

    private class HistoryMoodAdapter(
        private val onSelect: (String) -> Unit,
    ) : RecyclerView.Adapter<HistoryMoodAdapter.Holder>() {

        private val items = mutableListOf<String>()

        /**
         * Always replaces the items and redraws, even when the list is unchanged; items is a
         * separate copy, so later edits to the source list do not show until the next call.
         */
        fun submit(options: List<String>) {
            items.clear()
            items.addAll(options)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DipUtils.dpToPx(28),
                )
                gravity = Gravity.CENTER
                includeFontPadding = false
                minWidth = DipUtils.dpToPx(68)
                setPadding(DipUtils.dpToPx(12), 0, DipUtils.dpToPx(12), 0)
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.community_text_muted))
                setBackgroundResource(R.drawable.bg_community_post_tool_chip)
            }
            return Holder(textView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position], onSelect)
        }

        override fun getItemCount(): Int = items.size

        class Holder(
            private val textView: TextView,
        ) : RecyclerView.ViewHolder(textView) {
            fun bind(mood: String, onSelect: (String) -> Unit) {
                textView.text = mood
                // Recycled views are re-bound, so the click listener is replaced to match the
                // current mood.
                textView.setOnClickListener { onSelect(mood) }
            }
        }
    }

    private class MoodGridAdapter(
        private val onSelect: (String) -> Unit,
    ) : RecyclerView.Adapter<MoodGridAdapter.Holder>() {

        private val items = mutableListOf<String>()

        fun submit(options: List<String>) {
            // Compares list contents; an equal list skips the full redraw.
            if (items == options) return
            items.clear()
            items.addAll(options)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dpToPx(28))
                gravity = Gravity.CENTER
                includeFontPadding = false
                minWidth = DipUtils.dpToPx(42)
                setPadding(DipUtils.dpToPx(8), 0, DipUtils.dpToPx(8), 0)
                textSize = 11f
                setTextColor(ContextCompat.getColor(context, R.color.text_666666))
                setBackgroundResource(R.drawable.bg_community_post_tool_chip)
            }
            return Holder(textView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position], onSelect)
        }

        override fun getItemCount(): Int = items.size

        class Holder(
            private val textView: TextView,
        ) : RecyclerView.ViewHolder(textView) {
            fun bind(mood: String, onSelect: (String) -> Unit) {
                textView.text = mood
                // The listener is rebound on each bind, for the same reason as in the history
                // adapter.
                textView.setOnClickListener { onSelect(mood) }
            }
        }
    }
}
