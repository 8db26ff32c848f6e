/*
 * Shows the comment thread of one post in a bottom sheet and drives every comment action through
 * CommentApi. The post and user ids arrive in the fragment arguments built by newInstance and are
 * read in onCreate. onViewCreated then binds the views, wires the adapter's callbacks and fetches
 * page 1. Adapter gestures open the input dialog or the long-press action sheet, or send like and
 * reply-page requests, and each successful call patches the adapter or reloads a page.
 * totalCommentCount is the shared running total: server loads overwrite it, submits and deletes
 * adjust it locally, and updateCommentCount publishes it to the header and to
 * onCommentCountChanged.
 */
package com.velvotec.club.production.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.api.CommentApi
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.common.getErrorMessage
import com.velvotec.club.api.common.showErrorToast
import com.velvotec.club.api.model.comment.request.ActionHitRuleRequest
import com.velvotec.club.api.model.comment.request.ActionHitRuleSubRequest
import com.velvotec.club.api.model.comment.request.Comment1stSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentCommentDelRequest
import com.velvotec.club.api.model.comment.request.CommentCommentDelSubRequest
import com.velvotec.club.api.model.comment.request.CommentCommentSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentFirstVcmListRequest
import com.velvotec.club.api.model.comment.request.CommentHitRuleRequest
import com.velvotec.club.api.model.comment.request.CommentHitRuleSubRequest
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.common.dialog.CommentActionBottomSheet
import com.velvotec.club.common.dialog.CommentInputBottomDialog
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.common.dialog.model.CommonActionGroup
import com.velvotec.club.common.dialog.model.CommonActionItem
import com.velvotec.club.common.utils.TextToastUtil
import com.velvotec.club.common.views.CyEmptyView
import com.velvotec.club.post.detail.adapter.CommentActionParams
import com.velvotec.club.post.detail.adapter.CommentAdapter
import com.velvotec.club.post.detail.adapter.CommentType
import com.velvotec.club.post.detail.adapter.ExpandSubCommentsParams
import com.velvotec.club.post.detail.views.CyPostDialogInputView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * 作品评论列表 BottomSheet。
 */
class ArtworkCommentBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set from the arguments in onCreate and passed unchanged into every request; either stays
     * null if its key is missing from the arguments.
     */
    internal var postId: String? = null
    internal var uid: String? = null

    /**
     * Called by updateCommentCount with the clamped total each time the count is published, so a
     * host screen can mirror it; nothing is called while it is null.
     */
    var onCommentCountChanged: ((Int) -> Unit)? = null

    /**
     * Holds top-level comments and expanded replies alike; the currentPos values in
     * CommentActionParams index into its data list.
     */
    internal val commentAdapter = CommentAdapter()

    /**
     * These views are assigned in initViews from onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException, so updateCommentCount must not run before the view
     * exists.
     */
    private lateinit var rvComments: RecyclerView
    private lateinit var tvCommentCount: TextView
    private lateinit var inputView: CyPostDialogInputView

    /**
     * Running total shown in the header; it is replaced by the server's all_count on every page
     * load, moved by one on a local submit or delete, and never drops below zero.
     */
    private var totalCommentCount = 0

    /**
     * Reads back the ids stored by newInstance; a fragment recreated by the system gets the same
     * Bundle, so the ids survive recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            postId = it.getString(ARG_POST_ID)
            uid = it.getString(ARG_UID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_artwork_comment, container, false)
    }

    /**
     * Order matters: the views and adapter must exist before callbacks are attached and before the
     * first load writes into the adapter and the header.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setupAdapterCallbacks()
        loadFirstPageComments()
    }

    /**
     * Styling happens here because the dialog and its design_bottom_sheet container exist only
     * once the dialog has been created.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            (dialog as? BottomSheetDialog)?.apply {
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Clears the sheet's own background so only the inflated layout shows, and fixes
                // its height: on a display 2400 px tall the sheet is 1800 px.
                findViewById<View>(R.id.design_bottom_sheet)
                    ?.apply {
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                        // Sheet takes 75% of the screen height
                        layoutParams?.height = (this@ArtworkCommentBottomSheet.resources.displayMetrics.heightPixels * 0.75).toInt()
                    }
                // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet
                // instead of stopping at a collapsed peek height.
                behavior.apply {
                    state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
    }

    private fun initViews(view: View) {
        val ivClose = view.findViewById<ImageView>(R.id.iv_comment_sheet_close)
        tvCommentCount = view.findViewById(R.id.tv_comment_sheet_count)
        rvComments = view.findViewById(R.id.rv_comment_sheet_list)
        inputView = view.findViewById(R.id.cv_comment_sheet_input)
        val tvSend = view.findViewById<TextView>(R.id.tv_comment_sheet_send)

        ivClose.setOnClickListener { dismiss() }

        rvComments.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, the notifyItemChanged call after a like redraws the row in
            // place without a change animation.
            itemAnimator = null
            adapter = commentAdapter
        }

        val emptyView = CyEmptyView(requireContext()).apply {
            setEmptyText("暂无评论(｡･ω･｡)")
        }
        commentAdapter.emptyView = emptyView

        // Scrolling this RecyclerView triggers loading; each trigger calls loadMoreComments, which
        // asks for the page after the adapter's current one.
        commentAdapter.setOnLoadMoreListener({ loadMoreComments() }, rvComments)

        // Tapping the input bar or the send label opens the input dialog with null params, which
        // posts a new top-level comment rather than a reply.
        inputView.setOnClickListener { showCommentInputDialog(null) }
        tvSend.setOnClickListener { showCommentInputDialog(null) }
    }

    /**
     * Maps each adapter gesture to an action: tapping a comment and tapping its reply button both
     * open the input dialog aimed at that comment, and a long press opens the action sheet.
     */
    private fun setupAdapterCallbacks() {
        commentAdapter.apply {
            setOnExpandSubCommentsListener { params -> loadSubComments(params) }
            setOnReplyClickListener { params -> showCommentInputDialog(params) }
            setOnLikeClickListener { params -> handleCommentLike(params) }
            setOnLongClickListener { params -> showCommentActionDialog(params) }
            setOnItemClickListener { params -> showCommentInputDialog(params) }
        }
    }

    /**
     * Fetches page 1 of PAGE_SIZE rows and gives it to the adapter as page 1, replacing what was
     * shown. It also runs after a new top-level comment so that comment appears. The request
     * carries the same constant 2 as every other request here.
     */
    private fun loadFirstPageComments() {
        lifecycleScope.launch {
            val request = CommentListRequest(postId, uid, 1, PAGE_SIZE, 2)
            asFlow { CommentApi.listMore(request) }
                .collectSimple(
                    onStart = {},
                    onSuccess = { page ->
                        commentAdapter.setNewPageData(page, 1)
                        totalCommentCount = page.all_count
                        updateCommentCount(totalCommentCount)
                    },
                    onError = { it.showErrorToast("加载评论失败") }
                )
        }
    }

    /**
     * The page number comes from the adapter, so after pages 1 and 2 are shown the next request is
     * for page 3; the header is then refreshed from that page's all_count.
     */
    private fun loadMoreComments() {
        val currentPage = commentAdapter.getCurrentPage()
        val nextPage = currentPage + 1
        lifecycleScope.launch {
            val request = CommentListRequest(postId, uid, nextPage, PAGE_SIZE, 2)
            asFlow { CommentApi.listMore(request) }
                .collectSimple(
                    onStart = {},
                    onSuccess = { page ->
                        commentAdapter.setNewPageData(page, nextPage)
                        totalCommentCount = page.all_count
                        updateCommentCount(totalCommentCount)
                    },
                    onError = {}
                )
        }
    }

    /**
     * Loads one page of replies under the comment at params.currentPos, starting from
     * params.nextPage. The loading text shows while the request runs and is hidden on both success
     * and error. The server's cur_page_num is passed to the adapter together with the replies.
     */
    private fun loadSubComments(params: ExpandSubCommentsParams) {
        lifecycleScope.launch {
            val request = CommentFirstVcmListRequest(
                type = 2,
                uid = uid,
                post_id = postId,
                comment_id = params.comment_id,
                page_num = params.nextPage,
                page_size = PAGE_SIZE
            )
            asFlow { CommentApi.firstVcmList(request) }
                .collectSimple(
                    onStart = { params.showLoadingTextBlock() },
                    onSuccess = { page ->
                        params.dismissLoadingTextBlock()
                        commentAdapter.setSubCommentsData(params.currentPos, page.hl_reply_items, page.cur_page_num)
                    },
                    onError = {
                        it.showErrorToast("加载子评论失败")
                        params.dismissLoadingTextBlock()
                    }
                )
        }
    }

    /**
     * Returns quietly when the fragment has no context. With params, the dialog shows the target
     * comment's name as its reply hint and sending becomes a reply; with null it posts a top-level
     * comment.
     */
    private fun showCommentInputDialog(commentActionParams: CommentActionParams?) {
        val context = context ?: return
        val commentInputDialog = CommentInputBottomDialog(context).apply {
            setReplyHit(commentActionParams?.commentItem?.name)
            setOnSendClickListener { content -> handleCommentSubmit(content, commentActionParams) }
        }
        commentInputDialog.show()
    }

    /**
     * Both paths succeed the same way: a toast, the local total raised by one, then a reload so
     * the new comment shows.
     */
    private fun handleCommentSubmit(content: String, commentActionParams: CommentActionParams?) {
        Log.d("ArtworkComment", "handleCommentSubmit content=$content, isReply=${commentActionParams != null}, postId=$postId")
        lifecycleScope.launch {
            // Reply path: targets the parent's floor and comment_id, then reloads page 1 of that
            // comment's replies at the same adapter position. A no-op setSubCommentsData lambda is
            // passed because loadSubComments writes into the adapter itself.
            commentActionParams?.let { params ->
                val request = CommentCommentSubmitRequest(
                    type = 2,
                    post_id = postId,
                    floor = params.commentItem.floor,
                    comment_id = params.commentItem.comment_id,
                    content = content
                )
                asFlow { CommentApi.commentSubmit(request) }
                    .collectSimple(
                        onSuccess = {
                            TextToastUtil.view(requireContext(), parent = null).setText("评论成功").show()
                            totalCommentCount++
                            updateCommentCount(totalCommentCount)
                            loadSubComments(ExpandSubCommentsParams(holder = params.holder, commentList = params.commentList, commentItem = params.commentItem, currentPos = params.currentPos, nextPage = 1, setSubCommentsData = {}))
                        },
                        onError = { TextToastUtil.view(requireContext(), parent = null).setText("评论失败：${it.getErrorMessage()}").show() }
                    )
            } ?: run {
                // Top-level path. The follow-up loadFirstPageComments overwrites the locally
                // raised total with the server's all_count; for example, 10 becomes 11 and then
                // whatever the server reports.
                val request = Comment1stSubmitRequest(
                    type = 2,
                    post_id = postId,
                    content = content
                )
                asFlow { CommentApi.firstSubmit(request) }
                    .collectSimple(
                        onSuccess = {
                            TextToastUtil.view(requireContext(), parent = null).setText("评论成功").show()
                            totalCommentCount++
                            updateCommentCount(totalCommentCount)
                            loadFirstPageComments()
                        },
                        onError = { TextToastUtil.view(requireContext(), parent = null).setText("评论失败：${it.getErrorMessage()}").show() }
                    )
            }
        }
    }

    /**
     * Sends the like request for one comment and updates that row from the response.
     */
    private fun handleCommentLike(commentActionParams: CommentActionParams) {
        lifecycleScope.launch {
            // A row counts as a reply only when its view holder's type is SUB_COMMENT; a null
            // holder falls back to the top-level request.
            val isSubComment = commentActionParams.holder?.itemViewType == CommentType.SUB_COMMENT
            val request = if (isSubComment) {
                // For a reply, the same item's comment_id fills both comment_id and
                // sub_comment_id.
                CommentHitRuleSubRequest(
                    param = ActionHitRuleSubRequest(
                        type = 2,
                        post_id = postId,
                        floor = commentActionParams.commentItem.floor,
                        comment_id = commentActionParams.commentItem.comment_id,
                        to_uid = commentActionParams.commentItem.uid,
                        sub_comment_id = commentActionParams.commentItem.comment_id
                    )
                )
            } else {
                CommentHitRuleRequest(
                    param = ActionHitRuleRequest(
                        type = 2,
                        post_id = postId,
                        floor = commentActionParams.commentItem.floor,
                        comment_id = commentActionParams.commentItem.comment_id,
                        to_uid = commentActionParams.commentItem.uid
                    )
                )
            }
            // On success the stored position is checked against the current data, because the list
            // may have been reloaded or shortened between the tap and the response; an
            // out-of-range position leaves the list untouched.
            asFlow { CommentApi.commentHitRule(request) }
                .collectSimple(
                    onSuccess = {
                        commentActionParams.currentPos.let { currentPos ->
                            if (currentPos in commentAdapter.data.indices) {
                                // like_count takes the server's current_hit_rule_count, then the
                                // item applies the rest of the result itself before its row is
                                // redrawn.
                                commentAdapter.data[currentPos].like_count = it.current_hit_rule_count
                                commentAdapter.data[currentPos].handleHitRuleResult(it)
                                commentAdapter.notifyItemChanged(currentPos)
                            }
                        }
                    },
                    onError = { it.showErrorToast("点赞失败") }
                )
        }
    }

    /**
     * Builds two action groups. Reply and copy are always offered; delete is offered only when the
     * item's canDel is 1, and otherwise the second group is passed empty.
     */
    private fun showCommentActionDialog(commentActionParams: CommentActionParams) {
        val replyItems = listOf(
            CommonActionItem(
                iconRes = R.drawable.cy_post_detail_subcribe_icon,
                title = "回复",
                type = "reply"
            ),
            CommonActionItem(
                iconRes = R.drawable.cy_list_alert_copy_icon,
                title = "复制",
                type = "copy"
            )
        )
        val moreItems = mutableListOf<CommonActionItem>()
        if (commentActionParams.commentItem.canDel == 1) {
            moreItems.add(
                CommonActionItem(
                    iconRes = R.drawable.cy_list_alert_delete_icon,
                    title = "删除",
                    type = "delete"
                )
            )
        }
        val actionGroups = listOf(
            CommonActionGroup(replyItems),
            CommonActionGroup(moreItems)
        )
        val bottomSheet = CommentActionBottomSheet.newInstance(
            actionGroups = actionGroups,
            headerTitle = "操作"
        )
        // Dispatch matches the type strings set above, so a type renamed in only one place would
        // make its tap do nothing.
        bottomSheet.setOnActionItemClickListener { item ->
            when (item.type) {
                "reply" -> showCommentInputDialog(commentActionParams)
                "copy" -> copyCommentContent(commentActionParams.commentItem)
                "delete" -> showDeleteConfirmDialog(commentActionParams)
            }
        }
        bottomSheet.show(childFragmentManager, "CommentActionBottomSheet")
    }

    /**
     * A null content becomes empty, and empty text copies nothing and shows no toast.
     */
    private fun copyCommentContent(commentItem: CommentItem) {
        val content = commentItem.content ?: ""
        if (content.isNotEmpty()) {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("评论内容", content)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(requireContext(), "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Deletion runs only from the confirm button; cancelling leaves the comment in place.
     */
    private fun showDeleteConfirmDialog(commentActionParams: CommentActionParams) {
        val confirmDialog = CyConfirmBottomDialog.newInstance(
            title = "确定要删除这条评论吗？删除后将无法恢复。",
            cancelContent = "取消",
            confirmContent = "确定"
        )
        confirmDialog.setOnConfirmClickListener { handleCommentDelete(commentActionParams) }
        confirmDialog.show(childFragmentManager)
    }

    private fun handleCommentDelete(commentActionParams: CommentActionParams) {
        lifecycleScope.launch {
            // Reply detection works the same way as in handleCommentLike, and a null holder again
            // picks the top-level request.
            val isSubComment = commentActionParams.holder?.itemViewType == CommentType.SUB_COMMENT
            val request = if (isSubComment) {
                CommentCommentDelSubRequest(
                    type = 2,
                    uid = uid,
                    post_id = postId,
                    floor = commentActionParams.commentItem.floor,
                    comment_id = commentActionParams.commentItem.comment_id,
                    sub_comment_id = commentActionParams.commentItem.comment_id
                )
            } else {
                CommentCommentDelRequest(
                    type = 2,
                    uid = uid,
                    post_id = postId,
                    floor = commentActionParams.commentItem.floor,
                    comment_id = commentActionParams.commentItem.comment_id
                )
            }
            // On success the adapter removes the row through the params, and the local total drops
            // by one but not below zero. No reload follows, so the header keeps this local count
            // until the next page load.
            asFlow { CommentApi.commentDel(request) }
                .collectSimple(
                    onSuccess = {
                        TextToastUtil.view(requireContext(), parent = null).setText("删除成功").show()
                        commentAdapter.removeItemPostDel(commentActionParams)
                        totalCommentCount = (totalCommentCount - 1).coerceAtLeast(0)
                        updateCommentCount(totalCommentCount)
                    },
                    onError = { TextToastUtil.view(requireContext(), parent = null).setText("删除失败").show() }
                )
        }
    }

    /**
     * Sets the total to count, or adds count when isDelta is true, then clamps at zero. With a
     * total of 5, updateCommentCount(-2, true) gives 3 and updateCommentCount(-7, true) gives 0.
     * It then rewrites the header and notifies onCommentCountChanged.
     */
    internal fun updateCommentCount(count: Int, isDelta: Boolean = false) {
        totalCommentCount = if (isDelta) totalCommentCount + count else count
        totalCommentCount = maxOf(0, totalCommentCount)
        tvCommentCount.text = ">ᴗ< · 评论 $totalCommentCount"
        onCommentCountChanged?.invoke(totalCommentCount)
    }

    companion object {
        private const val ARG_POST_ID = "arg_post_id"
        private const val ARG_UID = "arg_uid"
        /**
         * Page size for both top-level pages and reply pages.
         */
        private const val PAGE_SIZE = 20

        /**
         * Builds the sheet with the arguments that onCreate reads the ids from; uid may be null
         * and is then passed as null in every request.
         */
        fun newInstance(postId: String, uid: String?): ArtworkCommentBottomSheet {
            return ArtworkCommentBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_POST_ID, postId)
                    putString(ARG_UID, uid)
                }
            }
        }
    }
}
