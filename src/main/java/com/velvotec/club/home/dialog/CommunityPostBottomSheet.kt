/*
 * Bottom sheet that collects text for a new thread and passes it to the view model it shares with
 * its parent fragment. newInstance puts the board id and label into the arguments. onViewCreated
 * reads them back, sets the input hint from the label and wires the submit button. On submit, the
 * text is checked first and the board second, then createThread runs and the sheet closes.
 */
package com.velvotec.club.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.R
import com.velvotec.club.home.viewmodel.CyCommunityViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CommunityPostBottomSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the parent fragment, so createThread reaches that fragment's view model instance.
     * requireParentFragment throws on first use if the sheet is not hosted by a fragment.
     */
    private val viewModel: CyCommunityViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Null until onViewCreated, and stays null when no positive id was passed; submit refuses to
     * post while it is null.
     */
    private var boardId: Int? = null

    companion object {
        private const val ARG_BOARD_LABEL = "board_label"
        private const val ARG_BOARD_ID = "board_id"

        fun newInstance(boardId: Int?, boardLabel: String): CommunityPostBottomSheet {
            return CommunityPostBottomSheet().apply {
                arguments = Bundle().apply {
                    // A null id leaves the key out, so getInt later returns 0 and the positive
                    // check turns that into null.
                    boardId?.let { putInt(ARG_BOARD_ID, it) }
                    putString(ARG_BOARD_LABEL, boardLabel)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_community_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or non-positive board id means no board has been chosen
        boardId = arguments?.getInt(ARG_BOARD_ID)?.takeIf { it > 0 }
        val boardLabel = arguments?.getString(ARG_BOARD_LABEL).orEmpty()

        view.findViewById<TextView>(R.id.btn_post_submit).setOnClickListener {
            // Read on each click, so the current text is what gets posted.
            val content = view.findViewById<EditText>(R.id.et_post_content).text?.toString().orEmpty()

            // Blank text is rejected before the board is checked, so a post that is empty and has
            // no board shows only the content prompt.
            if (content.isBlank()) {
                ToastUtils.showShort("请输入内容")
                return@setOnClickListener
            }

            // Copied to a local so the smart cast to Int holds for the createThread call.
            val currentBoardId = boardId
            if (currentBoardId == null) {
                ToastUtils.showShort("请选择板块")
                return@setOnClickListener
            }

            viewModel.createThread(currentBoardId, content)
            dismiss()
        }

        // An empty or whitespace label leaves the layout's own hint in place.
        if (boardLabel.isNotBlank()) {
            view.findViewById<EditText>(R.id.et_post_content).hint = "发布到 $boardLabel ..."
        }
    }
}
