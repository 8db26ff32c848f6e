package com.velvotec.club.post.detail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.api.model.comment.response.CommentListResponse
import com.velvotec.club.post.detail.views.CommentItemView
import com.velvotec.club.post.detail.views.SubCommentFooterView
import com.common.utils.DipUtils
import java.util.IdentityHashMap

/**
 * 评论列表 Adapter
 * 一级评论与其已展开的回复平铺在 data 中，回复紧跟在所属评论之后；一级评论下方带"展开回复"入口。
 */
class CommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Top-level comments and their loaded replies, in display order. */
    val data: MutableList<CommentItem> = mutableListOf()

    /** Shown as the only row while data is empty; null shows nothing. */
    var emptyView: View? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Reply -> its top-level comment. */
    private val parents = IdentityHashMap<CommentItem, CommentItem>()

    /** Top-level comment -> reply paging state. */
    private val replyStates = IdentityHashMap<CommentItem, ReplyState>()

    private var currentPage = 0
    private var total = 0
    private var loadingMore = false

    private var onExpandSubComments: ((ExpandSubCommentsParams) -> Unit)? = null
    private var onReplyClick: ((CommentActionParams) -> Unit)? = null
    private var onLikeClick: ((CommentActionParams) -> Unit)? = null
    private var onLongClick: ((CommentActionParams) -> Unit)? = null
    private var onItemClick: ((CommentActionParams) -> Unit)? = null

    private class ReplyState(var page: Int = 0, var loaded: Int = 0, var total: Int = -1) {
        val hasMore: Boolean get() = total < 0 || loaded < total
    }

    fun setOnExpandSubCommentsListener(listener: (ExpandSubCommentsParams) -> Unit) {
        onExpandSubComments = listener
    }

    fun setOnReplyClickListener(listener: (CommentActionParams) -> Unit) {
        onReplyClick = listener
    }

    fun setOnLikeClickListener(listener: (CommentActionParams) -> Unit) {
        onLikeClick = listener
    }

    fun setOnLongClickListener(listener: (CommentActionParams) -> Unit) {
        onLongClick = listener
    }

    fun setOnItemClickListener(listener: (CommentActionParams) -> Unit) {
        onItemClick = listener
    }

    /**
     * Calls listener when the list is scrolled near its end while more top-level comments exist.
     * The adapter stays in loading state until the next page arrives or loadFail() is called.
     */
    fun setOnLoadMoreListener(listener: () -> Unit, recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                if (dy <= 0 || loadingMore || !hasMore()) return
                if (lm.findLastVisibleItemPosition() >= itemCount - 3) {
                    loadingMore = true
                    listener()
                }
            }
        })
    }

    fun getCurrentPage(): Int = currentPage

    private fun topLevelCount(): Int = data.count { !parents.containsKey(it) }

    private fun hasMore(): Boolean = currentPage > 0 && topLevelCount() < total

    /**
     * Page 1 replaces the list, later pages are appended.
     */
    fun addComments(list: List<CommentItem>?, total: Int, page: Int) {
        loadingMore = false
        if (page <= 1) {
            data.clear()
            parents.clear()
            replyStates.clear()
        }
        list?.let { data.addAll(it) }
        currentPage = page
        this.total = total
        notifyDataSetChanged()
    }

    fun setNewPageData(page: CommentListResponse?, pageNum: Int) {
        addComments(page?.list, page?.total ?: 0, pageNum)
    }

    /** A failed page load ends the loading state so the next scroll can retry. */
    fun loadFail() {
        loadingMore = false
    }

    /**
     * Appends a loaded reply page under the comment of params.
     */
    fun updateSubComments(params: ExpandSubCommentsParams, list: List<CommentItem>?, total: Int) {
        insertReplies(params.commentItem, list.orEmpty(), params.nextPage, total)
    }

    /**
     * Appends a loaded reply page under the comment at position pos.
     */
    fun setSubCommentsData(pos: Int, list: List<CommentItem>?, pageNum: Int) {
        val parent = data.getOrNull(pos) ?: return
        val replies = list.orEmpty()
        // The comment's reply count is the total; an empty page ends the replies.
        insertReplies(parent, replies, pageNum, if (replies.isEmpty()) -2 else parent.replyCount ?: -1)
    }

    private fun insertReplies(comment: CommentItem, replies: List<CommentItem>, page: Int, total: Int) {
        val parent = parents[comment] ?: comment
        val state = replyStates.getOrPut(parent) { ReplyState() }
        if (page <= 1) {
            removeReplies(parent)
            state.loaded = 0
        }
        val insertAt = lastRowIndexOf(parent) + 1
        if (insertAt <= 0) return
        replies.forEach { parents[it] = parent }
        data.addAll(insertAt, replies)
        state.page = page
        state.loaded += replies.size
        state.total = when (total) {
            -2 -> state.loaded
            -1 -> -1
            else -> total
        }
        notifyDataSetChanged()
    }

    private fun indexOfItem(item: CommentItem): Int = data.indexOfFirst { it === item }

    /** Index of the parent's last reply, or of the parent itself; -1 when not in the list. */
    private fun lastRowIndexOf(parent: CommentItem): Int {
        var index = indexOfItem(parent)
        if (index < 0) return -1
        while (index + 1 < data.size && parents[data[index + 1]] === parent) index++
        return index
    }

    private fun removeReplies(parent: CommentItem) {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (parents[item] === parent) {
                iterator.remove()
                parents.remove(item)
            }
        }
    }

    /**
     * Inserts a just-posted comment: on top for a new comment, or at the end of the replied
     * comment's replies.
     */
    fun replyNewComment(commentItem: CommentItem, params: CommentActionParams?) {
        if (params == null) {
            data.add(0, commentItem)
            total++
        } else {
            val parent = parents[params.commentItem] ?: params.commentItem
            val insertAt = lastRowIndexOf(parent) + 1
            if (insertAt <= 0) return
            parents[commentItem] = parent
            data.add(insertAt, commentItem)
            val state = replyStates.getOrPut(parent) { ReplyState(total = parent.replyCount ?: -1) }
            state.loaded++
            if (state.total >= 0) state.total++
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the comment of params; a top-level comment takes its replies with it.
     */
    fun deleteComment(params: CommentActionParams) {
        val item = params.commentItem
        val index = indexOfItem(item)
        if (index < 0) return
        val parent = parents.remove(item)
        if (parent == null) {
            removeReplies(item)
            replyStates.remove(item)
            total = maxOf(0, total - 1)
        } else {
            replyStates[parent]?.let { state ->
                state.loaded = maxOf(0, state.loaded - 1)
                if (state.total > 0) state.total--
            }
        }
        data.remove(item)
        notifyDataSetChanged()
    }

    fun removeItemPostDel(params: CommentActionParams) {
        deleteComment(params)
    }

    /** Flips the like state and count of the comment of params. */
    fun toggleCommentLikeState(params: CommentActionParams) {
        val item = params.commentItem
        item.is_hit_rule = !item.is_hit_rule
        item.like_count = maxOf(0, item.like_count + if (item.is_hit_rule) 1 else -1)
        val index = indexOfItem(item)
        if (index >= 0) notifyItemChanged(index)
    }

    /** Undoes toggleCommentLikeState after a failed request. */
    fun rollbackCommentLikeState(params: CommentActionParams) {
        toggleCommentLikeState(params)
    }

    private fun showEmpty(): Boolean = data.isEmpty() && emptyView != null

    override fun getItemCount(): Int = if (showEmpty()) 1 else data.size

    override fun getItemViewType(position: Int): Int = when {
        showEmpty() -> CommentType.EMPTY
        parents.containsKey(data[position]) -> CommentType.SUB_COMMENT
        else -> CommentType.COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CommentType.EMPTY) {
            return EmptyHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val itemView = CommentItemView(parent.context)
        container.addView(itemView)
        val footer = SubCommentFooterView(parent.context)
        if (viewType == CommentType.SUB_COMMENT) {
            container.setPadding(DipUtils.dpToPx(42), 0, 0, 0)
        } else {
            footer.setPadding(DipUtils.dpToPx(42), 0, 0, 0)
            container.addView(footer)
        }
        return CommentHolder(container, itemView, footer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyHolder) {
            val frame = holder.itemView as FrameLayout
            val view = emptyView ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            frame.removeAllViews()
            frame.addView(view)
            return
        }
        holder as CommentHolder
        val item = data[position]
        holder.commentView.bindCommentItem(item)

        fun params(): CommentActionParams {
            val pos = holder.bindingAdapterPosition
            return CommentActionParams(item, pos, parents[item]?.id, holder = holder, commentList = data)
        }
        holder.commentView.setOnClickListener {
            onItemClick?.invoke(params()) ?: onReplyClick?.invoke(params())
        }
        holder.commentView.setOnLongClickListener {
            onLongClick?.invoke(params())
            onLongClick != null
        }
        holder.commentView.likeView.setOnClickListener { onLikeClick?.invoke(params()) }

        if (getItemViewType(position) == CommentType.COMMENT) {
            val state = replyStates[item]
            // Before the first expand the footer shows only for a comment with replies.
            val expandable = if (state == null) (item.replyCount ?: 0) > 0 else state.hasMore
            holder.footer.visibility = if (expandable) View.VISIBLE else View.GONE
            holder.footer.setText(if (state == null || state.page == 0) "展开回复" else "展开更多回复")
            holder.footer.setOnFooterClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnFooterClickListener
                val nextPage = (replyStates[item]?.page ?: 0) + 1
                onExpandSubComments?.invoke(
                    ExpandSubCommentsParams(
                        holder = holder,
                        commentList = data,
                        commentItem = item,
                        currentPos = pos,
                        nextPage = nextPage,
                        showLoadingTextBlock = { holder.footer.setText("加载中...") },
                        dismissLoadingTextBlock = { notifyItemChanged(indexOfItem(item)) },
                    )
                )
            }
        }
    }

    private class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    private class CommentHolder(
        view: View,
        val commentView: CommentItemView,
        val footer: SubCommentFooterView,
    ) : RecyclerView.ViewHolder(view)
}
