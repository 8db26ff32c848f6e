/*
 * Shows the current user's artworks from getPassedWorkList in a paged list inside a bottom sheet,
 * and hands the chosen one back through onConfirmListener. newInstance may store a preselected
 * work id, onCreate reads it, and initViews passes it to the adapter before the first page loads.
 * onViewCreated loads page one, and the scroll listener asks for later pages. currentPage,
 * isLoading and hasMore are shared between the scroll listener and loadArtworks, and they decide
 * when another request may start. Confirming passes the adapter's selected item to the callback,
 * then dismisses the sheet.
 */
package com.velvotec.club.post.publish

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.artwork.MyArtWorkRequest
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.common.views.CyEmptyView
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.post.publish.adapter.ArtworkSelectorAdapter
import com.velvotec.club.user.CyUserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ArtworkSelectorBottomSheet : BottomSheetDialogFragment() {

    private lateinit var rvArtworkList: RecyclerView
    private lateinit var btnConfirm: CyCustomButton
    private lateinit var ivClose: ImageView

    private val artworkAdapter = ArtworkSelectorAdapter()

    /**
     * Stays null unless the arguments hold the key, so a null here means nothing is preselected.
     */
    private var selectedWorkId: Long? = null
    /**
     * The caller sets this after newInstance. It receives null when the adapter has no selected
     * item.
     */
    var onConfirmListener: ((UserArtworkModel?) -> Unit)? = null

    /**
     * Page numbers start at 1. A refresh resets this to 1, and only a completed response moves it
     * forward.
     */
    private var currentPage = 1

    /**
     * Stops the scroll listener from starting overlapping requests, since onScrolled fires many
     * times during one fling.
     */
    private var isLoading = false

    /**
     * Becomes false once a page comes back shorter than PAGE_SIZE, which stops any further paging.
     */
    private var hasMore = true

    companion object {
        private const val PAGE_SIZE = 20
        private const val ARG_SELECTED_WORK_ID = "arg_selected_work_id"

        fun newInstance(selectedWorkId: Long? = null): ArtworkSelectorBottomSheet {
            return ArtworkSelectorBottomSheet().apply {
                arguments = Bundle().apply {
                    // The key is written only for a non-null id so that onCreate can use
                    // containsKey to tell "none" apart from an id of 0, because getLong returns 0
                    // for a missing key.
                    selectedWorkId?.let { putLong(ARG_SELECTED_WORK_ID, it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(ARG_SELECTED_WORK_ID)) {
                selectedWorkId = it.getLong(ARG_SELECTED_WORK_ID)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_artwork_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        setupListeners()
        loadArtworks(isRefresh = true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val bottomSheet = it as? BottomSheetDialog
            bottomSheet?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val sheetInternal = bottomSheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            sheetInternal?.setBackgroundColor(Color.TRANSPARENT)
            // The sheet is fixed at three quarters of the screen height. For example, a 2400 px
            // tall screen gives a 1800 px sheet.
            sheetInternal?.layoutParams?.height = (resources.displayMetrics.heightPixels * 0.75).toInt()
            bottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsing skipped, dragging the sheet down dismisses it instead of stopping at
            // a peek height.
            bottomSheet?.behavior?.skipCollapsed = true
        }
    }

    private fun initViews(view: View) {
        rvArtworkList = view.findViewById(R.id.rv_artwork_selector_list)
        btnConfirm = view.findViewById(R.id.btn_artwork_selector_confirm)
        ivClose = view.findViewById(R.id.iv_artwork_selector_close)

        rvArtworkList.layoutManager = LinearLayoutManager(requireContext())
        rvArtworkList.adapter = artworkAdapter

        val emptyView = CyEmptyView(requireContext())
        emptyView.setEmptyText("暂无作品(｡·ω·｡)")
        artworkAdapter.setEmptyView(emptyView)

        if (selectedWorkId != null) {
            artworkAdapter.setSelectedId(selectedWorkId!!)
        }
    }

    private fun setupListeners() {
        ivClose.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            val selected = artworkAdapter.getSelectedItem()
            onConfirmListener?.invoke(selected)
            dismiss()
        }

        rvArtworkList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This cast relies on the LinearLayoutManager that initViews installs.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // Load the next page once the list is within 3 items of its end
                if (!isLoading && hasMore && lastVisiblePosition >= totalItemCount - 3) {
                    // For example, with 20 items loaded, reaching last visible position 17 (which
                    // is 20 minus 3) requests the next page.
                    loadArtworks(isRefresh = false)
                }
            }
        })
    }

    private fun loadArtworks(isRefresh: Boolean) {
        if (isLoading) return
        isLoading = true

        if (isRefresh) {
            currentPage = 1
        }

        val currentUser = CyUserManager.currentUser
        val userId = currentUser?.uid ?: return

        lifecycleScope.launch {
            try {
                val req = MyArtWorkRequest(userId, currentPage, PAGE_SIZE)
                val api = CyClient.cyApi
                val response = api.getPassedWorkList(req)
                val apiResult = response.body()
                val data = apiResult?.data
                // A missing body or missing data is treated as an empty page. That sets hasMore to
                // false.
                val newList = data?.list ?: emptyList()

                if (isRefresh) {
                    artworkAdapter.setNewData(newList.toMutableList())
                } else {
                    artworkAdapter.addData(newList)
                }

                // For example, a full page of 20 keeps paging on, while a page of 13 ends it.
                hasMore = newList.size >= PAGE_SIZE
                // This line is reached only on success, so after a failure the next scroll asks
                // for the same page again.
                currentPage++

            } catch (e: Exception) {
                // Cancellation from lifecycleScope is rethrown so it is not reported to the user
                // as a load failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                Toast.makeText(requireContext(), "作品加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            } finally {
                // The flag is cleared here on success and failure alike, so a later scroll or
                // refresh can start a new request.
                isLoading = false
            }
        }
    }
}
