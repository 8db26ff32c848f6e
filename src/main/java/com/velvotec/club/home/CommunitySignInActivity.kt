/*
 * Shows the community sign-in screen, with streak counts, cookie slots and rewards, and forwards
 * the user's taps to CommunitySignInViewModel. Setup wires the back and unlock buttons, starts
 * collecting uiState, then asks the view model to load. Every emitted state redraws the stat
 * texts, the cookie slot rows and the reward rows, and shows any pending toast message. The
 * check-in and delete-cookie actions only call the view model, so their results reach the screen
 * through the next emitted state.
 */
package com.velvotec.club.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.dialog.CommunityDeleteCookieDialog
import com.velvotec.club.home.model.CommunityCookieSlotItem
import com.velvotec.club.home.model.CommunityCookieSlotType
import com.velvotec.club.home.viewmodel.CommunitySignInRewardUi
import com.velvotec.club.home.viewmodel.CommunitySignInViewModel
import com.common.bis.utils.DipUtils
import kotlinx.coroutines.launch

class CommunitySignInActivity : CyBaseActivity() {
    companion object {

        @JvmStatic
        fun getIntent(context: Context) = Intent(context, CommunitySignInActivity::class.java).apply {
            // A non-Activity context has no task to launch into, so Android needs NEW_TASK to
            // start the activity from it.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }

    }
    override fun getContentViewId(): Int = R.layout.activity_community_sign_in
    override fun isActionBarVisible(): Boolean = false
    override fun fitSystemWindows(): Boolean = false
    override fun enableWindowInsets(): Boolean = false


    override fun statusBarColor(): Int = R.color.transparent

    /**
     * The activity owns this view model, so it outlives configuration changes and is shared by
     * every binding method here.
     */
    private val viewModel: CommunitySignInViewModel by viewModels()

    override fun onFinishCreateView() {
        super.onFinishCreateView()

        findViewById<View>(R.id.iv_sign_back).setOnClickListener { finish() }

        findViewById<View>(R.id.tv_cookie_slot_unlock).setOnClickListener {
            viewModel.checkIn()
        }

        // Collection starts before load() so that states produced by loading are drawn.
        observeUiState()
        viewModel.load()
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Each emission rebinds the whole screen, not only the fields that changed.
            viewModel.uiState.collect { state ->
                findViewById<TextView>(R.id.tv_stat_continue).text = state.continueDays.toString()
                findViewById<TextView>(R.id.tv_stat_total).text = state.totalDays.toString()

                bindCookieSlots(state.cookieSlots)
                bindRewards(state.rewards)

                val msg = state.toastMessage
                if (!msg.isNullOrBlank()) {
                    ToastUtils.showShort(msg)
                    // Marks the message as shown; a later state that still carried the same text
                    // would otherwise toast it again.
                    viewModel.consumeMessage()
                }
            }
        }
    }

    private fun bindCookieSlots(slots: List<CommunityCookieSlotItem>) {
        val container = findViewById<LinearLayout>(R.id.layout_sign_cookie_slots)
        // Slot rows are rebuilt from scratch on every emission, so each row is bound from a
        // freshly inflated view.
        container.removeAllViews()

        slots.forEach { slot ->
            val itemView = layoutInflater.inflate(R.layout.item_community_cookie_slot, container, false)
            // Forces every row to 58dp, overriding the height set in the item layout.
            itemView.layoutParams = itemView.layoutParams.apply {
                height = DipUtils.dpToPx(58)
            }
            bindCookieSlotItem(itemView, slot)
            container.addView(itemView)
        }
    }

    private fun bindCookieSlotItem(itemView: View, slot: CommunityCookieSlotItem) {
        val context = itemView.context
        val viewDot = itemView.findViewById<TextView>(R.id.view_slot_dot)
        val tvId = itemView.findViewById<TextView>(R.id.tv_slot_id)
        val tvTip = itemView.findViewById<TextView>(R.id.tv_slot_tip)
        val tvTag = itemView.findViewById<TextView>(R.id.tv_slot_tag)
        val btnDelete = itemView.findViewById<TextView>(R.id.btn_slot_delete)
        val ivLock = itemView.findViewById<ImageView>(R.id.iv_slot_lock)

        // A null or blank cookieCode counts as an empty slot.
        val hasCookie = !slot.cookieCode.isNullOrBlank()
        val isLocked = slot.type == CommunityCookieSlotType.LOCKED

        itemView.background = ContextCompat.getDrawable(
            context,
            if (slot.isUse) R.drawable.bg_community_cookie_slot_active else R.drawable.bg_community_cookie_slot_neutral
        )

        viewDot.visibility = if (slot.isUse) View.VISIBLE else View.GONE

        viewDot.background=null
        viewDot.text=">"
        tvId.visibility = View.VISIBLE
        // Example: a locked slot with id "A1" and no cookie shows "A1" in the locked-text color,
        // while an unlocked empty slot shows the placeholder.
        tvId.text = when {
            hasCookie -> slot.id ?: ""
            isLocked -> slot.id ?: "[NO DATA]"
            else -> "[NO DATA]"
        }
        tvId.typeface = Typeface.DEFAULT_BOLD
        tvId.setTextColor(
            ContextCompat.getColor(
                context,
                if (hasCookie) R.color.community_text_primary else R.color.community_reward_locked_text
            )
        )
        tvTip.visibility = View.GONE
        tvTag.visibility = View.GONE

        ivLock.visibility = if (isLocked) View.VISIBLE else View.GONE

        // A locked slot never shows a delete action, even when it holds a cookie.
        btnDelete.visibility = if (hasCookie && !isLocked) View.VISIBLE else View.GONE

        if (btnDelete.visibility == View.VISIBLE) {
            btnDelete.layoutParams = btnDelete.layoutParams.apply {
                height = DipUtils.dpToPx(32)
            }
            btnDelete.setPadding(
                DipUtils.dpToPx(12),
                0,
                DipUtils.dpToPx(12),
                0
            )
            btnDelete.background = ContextCompat.getDrawable(context, R.drawable.bg_community_sign_cookie_delete)
            btnDelete.setTextColor(ContextCompat.getColor(context, R.color.community_sage_red))
            // The button stays visible but ignores taps when the slot is not deletable.
            btnDelete.isEnabled = slot.deletable
            btnDelete.setOnClickListener {
                // cookieCode is known to be non-blank here, and the let call also narrows it to a
                // non-null value for the dialog.
                slot.cookieCode?.let { showDeleteCookieDialog(it) }
            }
        }else if (!isLocked){
            // Empty, unlocked slot: show a disabled hint instead of the delete action
            btnDelete.visibility = View.VISIBLE
            btnDelete.text ="签到获得"
            btnDelete.background = null
            btnDelete.setTextColor(ContextCompat.getColor(context, R.color.community_reward_locked_text))
            btnDelete.isEnabled = false
            btnDelete.setOnClickListener(null)
        }
    }

    private fun showDeleteCookieDialog(cookieCode: String) {
        val dialog = CommunityDeleteCookieDialog.newInstance(cookieCode)
        // Deletion runs only after the user confirms; the updated slots then arrive through
        // uiState.
        dialog.onConfirm = {
            viewModel.deleteCookie(cookieCode)
        }
        dialog.show(supportFragmentManager, "community_delete_cookie")
    }

    private fun bindRewards(rewards: List<CommunitySignInRewardUi>) {
        val container = findViewById<LinearLayout>(R.id.layout_rewards)
        // Rebind the existing rows when the count matches; otherwise rebuild them
        if (container.childCount == rewards.size && rewards.isNotEmpty()) {
            rewards.forEachIndexed { i, reward ->
                bindRewardItem(container.getChildAt(i), reward)
            }
            return
        }
        container.removeAllViews()
        rewards.forEach { reward ->
            val itemView = layoutInflater.inflate(R.layout.item_community_sign_reward, container, false)
            bindRewardItem(itemView, reward)
            container.addView(itemView)
        }
    }

    private fun bindRewardItem(itemView: View, reward: CommunitySignInRewardUi) {
        val ivReward = itemView.findViewById<ImageView>(R.id.image_view)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_reward_title)
        val tvDesc = itemView.findViewById<TextView>(R.id.tv_reward_desc)
        val tvStatus = itemView.findViewById<ImageView>(R.id.tv_reward_status)

        tvTitle.text = reward.title
        tvDesc.text = reward.desc
        // Both branches reset the drawable the other branch sets, because rows reused by the
        // rebind path keep whatever the previous state set.
        if (reward.unlocked){
            tvStatus.background = null
            tvStatus.setImageResource(R.drawable.btn_lock)
        }else{
            tvStatus.setImageDrawable(null)
            tvStatus.setBackgroundResource(R.drawable.btn_un_lock)
        }
    }
}
