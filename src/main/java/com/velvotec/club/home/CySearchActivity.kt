/*
 * Screen for searching users by keyword and following or unfollowing them from the results. The
 * custom action bar view is inflated once and holds the search field; its confirm button or the
 * keyboard's search/enter key runs performSearch, which cancels any earlier search and shows
 * either the result list or the empty view with a message. Follow taps from the adapter go through
 * handlePinDouFollow, which calls the view model, updates the row only if the list is still the
 * same one, and posts a PinDouFollowChangeEvent. listVersion and searchJob are the shared state
 * that keeps late responses from touching newer results.
 */
package com.velvotec.club.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.user.response.SearchUserItem
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.adapter.SearchUserAdapter
import com.velvotec.club.home.viewmodel.SearchViewModel
import com.velvotec.club.pindou.PinDouFollowChangeEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CySearchActivity : CyBaseActivity() {

    private val viewEmpty: View by CLDelegates.viewFinder(this, R.id.view_search_empty)
    /**
     * Lazy because the text view is nested inside the empty view, which must be found first.
     */
    private val tvEmptyText: TextView by lazy { viewEmpty.findViewById(R.id.tv_empty_text) }
    private val rvResult: RecyclerView by CLDelegates.viewFinder(this, R.id.rv_search_result)
    private val viewModel: SearchViewModel by viewModels()

    private var searchActionBarView: View? = null

    /**
     * Cancelled at the start of every performSearch, so a slower earlier search cannot overwrite
     * newer results.
     */
    private var searchJob: Job? = null
    /**
     * Bumped each time a non-empty list is submitted. Follow callbacks compare it with the value
     * captured at tap time: tapped at 3, a new search makes it 4, and the late response then skips
     * the row update.
     */
    private var listVersion = 0

    private val adapter: SearchUserAdapter by lazy {
        SearchUserAdapter(
            this,
            { item ->
                AccountHomeActivity.enter(this, item.uid)
            },
            { item, position ->
                handlePinDouFollow(item, position)
            }
        )
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, CySearchActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_search
    override fun isActionBarVisible(): Boolean = true
    override fun statusBarColor(): Int = R.color.transparent
    override fun translucentStatus(): Boolean = true
    override fun fitSystemWindows(): Boolean = false

    override fun getCustomActionBarView(): View? {
        // Inflated and wired only on the first call, then cached; the etSearch getter reads its
        // field from this same view, so it is null until this has run.
        if (searchActionBarView == null) {
            searchActionBarView = LayoutInflater.from(this)
                .inflate(R.layout.view_search_action_bar, null, false)
            searchActionBarView?.findViewById<View>(R.id.btn_search_back)?.setOnClickListener {
                finish()
            }
            searchActionBarView?.findViewById<TextView>(R.id.btn_search_confirm)?.setOnClickListener {
                performSearch()
                hideKeyboard()
            }
            searchActionBarView?.findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener { _, actionId, event ->
                val isEnter = actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                if (isEnter) {
                    performSearch()
                    hideKeyboard()
                    true
                } else {
                    false
                }
            }
        }
        return searchActionBarView
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        rvResult.layoutManager = LinearLayoutManager(this)
        rvResult.adapter = adapter
        // Dragging the result list hides the keyboard.
        rvResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })
        showEmpty("输入关键词开始搜索")
    }

    private val etSearch: EditText?
        get() = searchActionBarView?.findViewById(R.id.et_search)

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to whatever view has focus when the action bar has not been inflated.
        val targetView = etSearch ?: currentFocus
        targetView?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        etSearch?.clearFocus()
    }

    private fun handlePinDouFollow(item: SearchUserItem, position: Int) {
        val uuid = item.uuid ?: return
        if (uuid.isBlank()) return
        // A null isFollowing counts as not following, so the tap requests a follow.
        val targetFollowing = item.isFollowing != true
        val tappedVersion = listVersion
        lifecycleScope.launch {
            when (val response = viewModel.updatePinDouFollow(uuid, targetFollowing)) {
                is ApiResponse.Success -> {
                    val followInfo = response.data
                    // The server's returned state wins; if the data or its field is null, the
                    // requested state is used.
                    val finalFollowState = followInfo?.isFollowing ?: targetFollowing
                    // Position is the one captured when the item was tapped; the row is only
                    // updated if the list has not been replaced since.
                    if (tappedVersion == listVersion) {
                        adapter.updateFollowState(position, finalFollowState)
                    }
                    // Posted even when the row update was skipped, so listeners still see the new
                    // follow state.
                    EventBus.getDefault().post(
                        PinDouFollowChangeEvent(
                            uuid,
                            finalFollowState
                        )
                    )
                }
                else -> {
                    Toast.makeText(this@CySearchActivity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showEmpty(message: String) {
        tvEmptyText.text = message
        viewEmpty.visibility = View.VISIBLE
        rvResult.visibility = View.GONE
    }

    private fun showResult() {
        viewEmpty.visibility = View.GONE
        rvResult.visibility = View.VISIBLE
    }

    private fun performSearch() {
        // Whitespace-only input trims to empty. With no search field, the method returns before
        // cancelling anything.
        val keyword = etSearch?.text?.toString()?.trim() ?: return
        // Cancelled before the empty check, so clearing the field also stops a pending search.
        searchJob?.cancel()
        if (keyword.isEmpty()) {
            showEmpty("输入关键词开始搜索")
            return
        }
        searchJob = lifecycleScope.launch {
            viewModel.searchUser(keyword).collectSimple(
                {},
                { data ->
                    val list = data?.list.orEmpty()
                    // An empty result leaves listVersion unchanged and only hides the list, so the
                    // old adapter contents stay behind the empty view.
                    if (list.isEmpty()) {
                        showEmpty("没有找到${keyword}相关用户")
                    } else {
                        // Bumped before the list is replaced, so follow responses still pending
                        // for the old list cannot write to a shifted position.
                        listVersion++
                        adapter.submitList(list)
                        showResult()
                    }
                },
                { msg ->
                    showEmpty("搜索失败：$msg")
                }
            )
        }
    }
}
