/*
 * Shows a two-column grid of pin-dou publications, either those of one user or the logged-in
 * user's favorites, under a header with a sort toggle, a search box and an empty-list label.
 * initViews wires the adapter's callbacks: sort clicks, search submits and debounced typing all
 * restart at page 1 through loadFirstPage, and scrolling near the end calls loadNextPage. loadPage
 * asks the view model, waits for the first response that is neither Loading nor Initial, and drops
 * it if a newer request has started since. EventBus change events either patch like and favorite
 * counts in place or reload the favorites list, deferring the reload until the tab is selected.
 * The paging fields, the keyword fields and requestToken are shared by these paths, and the
 * main-thread handler holds only the pending search callback.
 */
package com.velvotec.club.home.fragment.pindou

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.business.core.mvp.view.viewimp.DataBindingFragmentView
import com.velvotec.club.R
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.home.fragment.mine.listener.TabCountListener
import com.velvotec.club.home.fragment.mine.listener.TabSelectListener
import com.velvotec.club.home.model.CyHomePinDouPlazaData
import com.velvotec.club.home.viewmodel.CyViewModel
import com.velvotec.club.pindou.PinDouActivity
import com.velvotec.club.pindou.PinDouChangeEvent
import com.velvotec.club.pindou.PinDouUiUtils
import com.velvotec.club.pindou.api.PinDouPublication
import com.velvotec.club.pindou.view.PinDouPublicationCardView
import com.velvotec.club.user.CyUserManager
import com.common.assistant.databinding.FragmentUserPostListBinding

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The parent reads the publication count through TabCountListener and reports tab selection
 * through TabSelectListener, which decides whether a favorites reload runs now or waits.
 */
class UserPinDouPublicationListFragment : DataBindingFragmentView(), TabCountListener, TabSelectListener {

    /**
     * USER filters requests by uuid and shows the sort row; FAVORITE requests the favorites flag
     * and hides the sort row.
     */
    enum class Source {
        USER,
        FAVORITE
    }

    private lateinit var binding: FragmentUserPostListBinding

    /**
     * Used only for USER; a blank or missing uuid makes every load show an empty list without
     * sending a request.
     */
    private var uuid: String? = null
    private var source: Source = Source.USER
    private val viewModel: CyViewModel by viewModels()
    /**
     * Posts only the debounced search, so removeCallbacksAndMessages(null) here cancels exactly
     * that pending search.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val adapter = PinDouListAdapter()

    /**
     * Last page loaded successfully; the next-page request asks for page + 1 and this is advanced
     * only on success.
     */
    private var page = 1
    /**
     * hasMore and loading together gate the scroll trigger, so at most one next-page request is
     * started while one is in flight.
     */
    private var hasMore = false
    private var loading = false
    private var keyword = ""
    private var sort = CyHomePinDouPlazaData.Sort.POPULAR
    private var onCountChangeListener: ((Int) -> Unit)? = null
    /**
     * Incremented by each request; a response whose captured token no longer matches is discarded,
     * so only the latest request updates the list.
     */
    private var requestToken = 0
    private var selectedInParent = false
    /**
     * Set when a favorites change arrives while this tab is not selected, and consumed by
     * onFragmentSelected.
     */
    private var needRefreshOnVisible = false
    /**
     * Keyword waiting out the search delay; a sort click applies it at once so the debounced
     * reload does not run as well.
     */
    private var pendingKeyword: String? = null

    override fun getContentViewId() = R.layout.fragment_user_post_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uuid = arguments?.getString(ARG_UUID)
        // A missing or unknown name makes valueOf throw, and runCatching then falls back to USER.
        source = runCatching { Source.valueOf(arguments?.getString(ARG_SOURCE).orEmpty()) }.getOrDefault(Source.USER)
        // Registered here and unregistered in onDestroy, so change events arrive for the whole
        // fragment lifetime, not only while the view exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateDataBinding(dataBinding: ViewDataBinding) {
        binding = dataBinding as FragmentUserPostListBinding
        // Views and callbacks are wired before the first load, and that load runs again each time
        // the binding is created.
        initViews()
        loadFirstPage()
    }

    override fun onDestroy() {
        // Drops a pending debounced search so it cannot start a load after destruction.
        handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onFragmentSelected(isSelected: Boolean) {
        selectedInParent = isSelected
        if (isSelected && needRefreshOnVisible) {
            needRefreshOnVisible = false
            loadFirstPage()
        }
    }

    override fun setOnCountChangeListener(listener: (Int) -> Unit) {
        onCountChangeListener = listener
    }

    /**
     * Returns null rather than 0 when the list is empty.
     */
    override fun getCurrentCount(): Int? = adapter.publicationCount().takeIf { it > 0 }

    private fun initViews() {
        val layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The header at position 0 spans both columns, and each card takes one.
                override fun getSpanSize(position: Int): Int = if (adapter.isHeader(position)) 2 else 1
            }
        }
        binding.baseList.layoutManager = layoutManager
        binding.baseList.adapter = adapter
        binding.baseList.setPadding(PinDouUiUtils.dp(requireContext(), 12), 0, PinDouUiUtils.dp(requireContext(), 12), 0)
        binding.baseList.addItemDecoration(GridSpacingDecoration(PinDouUiUtils.dp(requireContext(), 10)))
        binding.baseList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging triggers only on downward scrolls, when the last response was a full page
                // and no request is running.
                if (dy <= 0 || !hasMore || loading) return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Prefetch threshold: with 40 cards, itemCount is 41 including the header, so
                // paging starts once position 37 or later is visible.
                if (lastVisible >= adapter.itemCount - 4) {
                    loadNextPage()
                }
            }
        })
        adapter.onSortClick = {
            if (sort != it) {
                sort = it
                // Cancels a pending debounced search so it does not start a second reload, and
                // applies its keyword to this reload instead.
                handler.removeCallbacksAndMessages(null)
                pendingKeyword?.let { pending -> keyword = pending }
                pendingKeyword = null
                adapter.sort = sort
                loadFirstPage()
            }
        }
        // Every text change cancels the pending search first. Clearing the box reloads at once, an
        // unchanged trimmed keyword does nothing, and other text waits SEARCH_DELAY. Typing "a"
        // then "ab" within 500 ms cancels the "a" search and loads only "ab".
        adapter.onKeywordChanged = { value ->
            val normalized = value.trim()
            handler.removeCallbacksAndMessages(null)
            pendingKeyword = null
            if (keyword != normalized) {
                if (normalized.isEmpty()) {
                    keyword = ""
                    loadFirstPage()
                } else {
                    // Debounce typing before searching
                    pendingKeyword = normalized
                    handler.postDelayed(
                        {
                            keyword = normalized
                            pendingKeyword = null
                            loadFirstPage()
                        },
                        SEARCH_DELAY
                    )
                }
            }
        }
        // Submitting skips both the debounce and the unchanged-keyword check, so it always
        // reloads, even with the same keyword.
        adapter.onSearchSubmit = { value, searchInput ->
            handler.removeCallbacksAndMessages(null)
            keyword = value.trim()
            pendingKeyword = null
            hideKeyboard(searchInput)
            loadFirstPage()
        }
        adapter.onItemClick = {
            PinDouActivity.enterDetail(requireActivity(), it.id)
        }
        // Set before the first bind so the header shows the right sort row and selection.
        adapter.source = source
        adapter.sort = sort
    }

    private fun loadFirstPage() {
        // Page is reset before loading, even though the refresh request itself always asks for
        // page 1.
        page = 1
        loadPage(refresh = true)
    }

    private fun loadNextPage() {
        loadPage(refresh = false)
    }

    private fun loadPage(refresh: Boolean) {
        val currentUid = uuid.orEmpty()
        // These early exits change neither requestToken, loading nor hasMore, and they show the
        // empty label through a full rebind.
        if (source == Source.USER && currentUid.isBlank()) {
            adapter.submit(emptyList())
            return
        }
        if (source == Source.FAVORITE && !CyUserManager.isLoggedIn()) {
            adapter.submit(emptyList())
            return
        }
        // The token is captured before launching so the coroutine can later check whether it is
        // still the newest request.
        val token = ++requestToken
        val targetPage = if (refresh) 1 else page + 1
        loading = true
        lifecycleScope.launch {
            // The uid is sent only for USER, the keyword only when not blank, and the favorite
            // flag only as true for FAVORITE; otherwise each is null.
            val result = viewModel.pinDouPublications(
                targetPage,
                LIMIT,
                sort,
                if (source == Source.USER) currentUid else null,
                keyword.takeIf { it.isNotBlank() },
                if (source == Source.FAVORITE) true else null
            ).filter { it !is ApiResponse.Loading && it !is ApiResponse.Initial }.first()
            // A newer request has been started; drop this response
            if (token != requestToken) return@launch
            // loading is cleared only by the current request; a dropped response leaves it to the
            // newer request that superseded it.
            loading = false
            if (result is ApiResponse.Success) {
                val data = result.data.orEmpty()
                if (refresh) adapter.submit(data) else adapter.addItems(data)
                page = targetPage
                // A full page means more may follow: 20 items keep paging on, 13 stop it. An exact
                // final page of 20 costs one more request that returns empty.
                hasMore = data.size >= LIMIT
                onCountChangeListener?.invoke(adapter.publicationCount())
            } else if (refresh) {
                adapter.submit(emptyList())
                hasMore = false
                onCountChangeListener?.invoke(0)
            }
        }
    }

    @Subscribe
    fun onPinDouChanged(event: PinDouChangeEvent) {
        // A favorite toggle changes which items belong in the favorites list, so that list reloads
        // instead of patching a count.
        if (source == Source.FAVORITE && event.type == PinDouChangeEvent.Type.FAVORITE) {
            if (selectedInParent) {
                loadFirstPage()
            } else {
                needRefreshOnVisible = true
            }
            return
        }
        // Any publication found in the list, for any event type, causes a full rebind.
        if (adapter.applyChange(event)) adapter.notifyDataSetChanged()
    }

    private fun hideKeyboard(view: View) {
        // getSystemService may return null, so hiding the keyboard is skipped in that case.
        val inputMethodManager = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Adapter position 0 is always the header, and publication i is shown at position i + 1.
     */
    private class PinDouListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<PinDouPublication>()
        var source: Source = Source.USER
        var sort: CyHomePinDouPlazaData.Sort = CyHomePinDouPlazaData.Sort.POPULAR
        var onSortClick: ((CyHomePinDouPlazaData.Sort) -> Unit)? = null
        var onKeywordChanged: ((String) -> Unit)? = null
        var onSearchSubmit: ((String, EditText) -> Unit)? = null
        var onItemClick: ((PinDouPublication) -> Unit)? = null

        /**
         * Replaces the whole list; the full rebind also rebinds the header, which updates the
         * empty label.
         */
        fun submit(newItems: List<PinDouPublication>) {
            items.clear()
            items += newItems
            notifyDataSetChanged()
        }

        fun addItems(newItems: List<PinDouPublication>) {
            // Adapter positions are shifted by one for the header
            val start = items.size + 1
            items += newItems
            notifyItemRangeInserted(start, newItems.size)
        }

        fun publicationCount(): Int = items.size

        /**
         * Mutates the matching item in place and floors counts at 0. It returns true whenever the
         * id matches, even for event types it leaves unchanged.
         */
        fun applyChange(event: PinDouChangeEvent): Boolean {
            val item = items.firstOrNull { it.id == event.publicationId } ?: return false
            when (event.type) {
                PinDouChangeEvent.Type.LIKE -> {
                    val delta = if (event.selected) 1 else -1
                    item.likes = (item.likes + delta).coerceAtLeast(0)
                }
                PinDouChangeEvent.Type.FAVORITE -> {
                    val delta = if (event.selected) 1 else -1
                    item.favorites = (item.favorites + delta).coerceAtLeast(0)
                }
                else -> Unit
            }
            return true
        }

        override fun getItemViewType(position: Int): Int = if (isHeader(position)) VIEW_HEADER else VIEW_ITEM

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_HEADER) {
                HeaderHolder(parent)
            } else {
                CardHolder(PinDouPublicationCardView(parent.context))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderHolder) {
                // Callbacks and state are pushed into the header on every bind, because the
                // holder's listeners are installed once in init.
                holder.bind(source, sort, items.isEmpty(), onSortClick, onKeywordChanged, onSearchSubmit)
            } else if (holder is CardHolder) {
                // Subtracts one to skip the header.
                val item = items[position - 1]
                holder.card.bind(item)
                holder.card.setOnClickListener { onItemClick?.invoke(item) }
            }
        }

        /**
         * Never below 1, so the header with its search box stays visible on an empty list.
         */
        override fun getItemCount(): Int = items.size + 1

        fun isHeader(position: Int): Boolean = position == 0

        /**
         * Builds the header views in code: a vertical container holding the sort row with its
         * pill-shaped track, the search box and the empty label.
         */
        private class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
        ) {
            private val container = itemView as LinearLayout
            private val sortRow: LinearLayout
            private val sortTrack: LinearLayout
            private val latest: TextView
            private val popular: TextView
            private val search: EditText
            private val empty: TextView
            // Held as fields so the listeners created once in init always call the callbacks from
            // the latest bind.
            private var onKeywordChanged: ((String) -> Unit)? = null
            private var onSearchSubmit: ((String, EditText) -> Unit)? = null

            init {
                val context = itemView.context
                sortRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                container.addView(sortRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 48)))
                sortTrack = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(PinDouUiUtils.dp(context, 2), PinDouUiUtils.dp(context, 2), PinDouUiUtils.dp(context, 2), PinDouUiUtils.dp(context, 2))
                    background = PinDouUiUtils.roundRect(0xfff2f2f2.toInt(), 16, context = context)
                }
                sortRow.addView(sortTrack, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PinDouUiUtils.dp(context, 32)))
                latest = sortButton("最新发布")
                popular = sortButton("热门作品")
                sortTrack.addView(latest, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
                sortTrack.addView(popular, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))

                search = EditText(context).apply {
                    hint = "搜索作品"
                    textSize = 14f
                    isSingleLine = true
                    imeOptions = EditorInfo.IME_ACTION_SEARCH
                    setPadding(PinDouUiUtils.dp(context, 14), 0, PinDouUiUtils.dp(context, 14), 0)
                    background = PinDouUiUtils.roundRect(Color.TRANSPARENT, 20, 0xffe0e0e0.toInt(), 1, context)
                }
                container.addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 40)).apply {
                    bottomMargin = PinDouUiUtils.dp(context, 10)
                })
                empty = TextView(context).apply {
                    text = "暂无拼豆作品"
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setTextColor(0xff999999.toInt())
                }
                container.addView(empty, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 120)))
                // Either the IME search action or an Enter key event submits the current text.
                search.setOnEditorActionListener { view, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                        onSearchSubmit?.invoke(view.text.toString(), search)
                        true
                    } else {
                        false
                    }
                }
                search.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Forwards the full text on each change; trimming and debouncing happen in
                        // the fragment's onKeywordChanged.
                        onKeywordChanged?.invoke(s?.toString().orEmpty())
                    }
                    override fun afterTextChanged(s: Editable?) = Unit
                })
            }

            fun bind(source: Source, sort: CyHomePinDouPlazaData.Sort, isEmpty: Boolean, onSortClick: ((CyHomePinDouPlazaData.Sort) -> Unit)?, onKeywordChanged: ((String) -> Unit)?, onSearchSubmit: ((String, EditText) -> Unit)?) {
                this.onKeywordChanged = onKeywordChanged
                this.onSearchSubmit = onSearchSubmit
                // The sort row is hidden for FAVORITE lists.
                sortRow.isVisible = source == Source.USER
                bindSort(popular, sort == CyHomePinDouPlazaData.Sort.POPULAR)
                bindSort(latest, sort == CyHomePinDouPlazaData.Sort.LATEST)
                popular.setOnClickListener { onSortClick?.invoke(CyHomePinDouPlazaData.Sort.POPULAR) }
                latest.setOnClickListener { onSortClick?.invoke(CyHomePinDouPlazaData.Sort.LATEST) }
                empty.isVisible = isEmpty
            }

            private fun sortButton(textValue: String): TextView = TextView(itemView.context).apply {
                text = textValue
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(PinDouUiUtils.dp(context, 16), 0, PinDouUiUtils.dp(context, 16), 0)
            }

            // The selected option gets black bold text, a white rounded background and an
            // elevation of 3 dp; the other is gray, flat and has no background.
            private fun bindSort(view: TextView, selected: Boolean) {
                view.setTextColor(if (selected) Color.BLACK else 0xff808080.toInt())
                view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                view.elevation = if (selected) PinDouUiUtils.dp(view.context, 3).toFloat() else 0f
                view.background = if (selected) {
                    PinDouUiUtils.roundRect(Color.WHITE, 14, context = view.context)
                } else {
                    null
                }
            }
        }

        private class CardHolder(val card: PinDouPublicationCardView) : RecyclerView.ViewHolder(card)

        private companion object {
            const val VIEW_HEADER = 0
            const val VIEW_ITEM = 1
        }
    }

    /**
     * The header gets only bottom spacing. Cards split the horizontal gap: position 3 is card
     * index 2, column 0, so it gets left 0 and right spacing / 2, while its column-1 neighbour
     * gets left spacing / 2 and right 0.
     */
    private class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: android.view.View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.bottom = spacing
                return
            }
            val itemIndex = position - 1
            val column = itemIndex % 2
            outRect.left = if (column == 0) 0 else spacing / 2
            outRect.right = if (column == 0) spacing / 2 else 0
            outRect.bottom = spacing
        }
    }

    companion object {
        private const val ARG_UUID = "arg_uuid"
        private const val ARG_SOURCE = "arg_source"
        /**
         * Page size, which is also the threshold loadPage uses to decide whether more pages may
         * exist.
         */
        private const val LIMIT = 20
        /**
         * Debounce delay in milliseconds before a typed keyword triggers a reload.
         */
        private const val SEARCH_DELAY = 500L

        /**
         * The source is stored by name and parsed back with valueOf in onCreate.
         */
        fun newInstance(uuid: String?, source: Source): UserPinDouPublicationListFragment {
            return UserPinDouPublicationListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_UUID, uuid)
                    putString(ARG_SOURCE, source.name)
                }
            }
        }
    }
}
