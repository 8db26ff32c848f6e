/*
 * Binds the community page header item of a multitype RecyclerView list from a CommunityHeaderData
 * model. It fills the terminal bar titles, an announcement, an access label, a sign button with an
 * optional ban banner, and a settings area. The settings area switches between a collapsed row of
 * category chips and an expanded panel with parameter rows, cookie slots and a wrapping chip flow.
 * onBindViewHolder looks up the shared views, wires the click listeners and ends with
 * applySettingsState, which the settings click also re-runs so the header redraws without a new
 * bind. The expanded flag lives on the model, which this code mutates in place; chip taps, sign
 * taps and slot deletions go out as callbacks carrying an index or a cookie code.
 */
package com.velvotec.club.home.adapter.provider

import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.home.model.CommunityCookieSlotItem
import com.velvotec.club.home.model.CommunityCookieSlotType
import com.velvotec.club.home.model.CommunityHeaderData
import com.common.bis.utils.DipUtils
import com.google.android.flexbox.FlexboxLayout

/**
 * 社区页头部（终端栏 / 公告 / 终端设置 / 参数区 / 分类）。
 */
class CommunityHeaderProvider(
    private val fragment: Fragment,
    private val onSignClick: () -> Unit,
    private val onOnlineClick: () -> Unit,
    private val onCategorySelected: (Int) -> Unit,
    private val onSettingsExpandedChanged: (Boolean) -> Unit,
    private val onDeleteCookie: (String) -> Unit
) : ItemViewProvider<CommunityHeaderData, CommunityHeaderProvider.Holder>() {

    /**
     * Fixed texts for the settings and sign buttons, and the announcement used when no other text
     * is available.
     */
    companion object {
        /**
         * Shown only when the model has no notice HTML and its joined announcement lines are
         * blank.
         */
        private const val DEFAULT_ANNOUNCEMENT =
            "∧＿∧      CIYA ANON BBS\n" +
                " （｡･ω･｡)つ━☆・*。\n" +
                " ⊂　　 ノ      mint://#1A6840\n" +
                " しーＪ     ivory://#E5E4E0"

        /**
         * The disabled label has no arrow because the button cannot toggle in that state.
         */
        private const val SETTINGS_COLLAPSED = "[ TERMINAL_设置 ▼ ]"
        private const val SETTINGS_EXPANDED = "[ TERMINAL_设置 ▲ ]"
        private const val SETTINGS_DISABLED = "[ TERMINAL_设置 ]"
        private const val SIGN_LABEL = "[ 签到 ]"

        /**
         * Chip labels used whenever model.boards is empty; chip indices then refer to positions in
         * this list.
         */
        val FALLBACK_CATEGORIES = listOf("::日常", "::搬屎", "::吐槽", "::小说", "::日记")
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = inflater.inflate(R.layout.item_community_page_header, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, model: CommunityHeaderData) {
        val headerRoot = holder.itemView
        val btnSettings = headerRoot.findViewById<TextView>(R.id.btn_community_settings)
        val panelDefault = headerRoot.findViewById<View>(R.id.terminal_panel_default)
        val panelExpanded = headerRoot.findViewById<View>(R.id.terminal_settings_expanded)
        val btnSign = headerRoot.findViewById<TextView>(R.id.btn_community_sign)

        // Forces the collapsed state when expansion is not allowed, so a true flag left on the
        // model from earlier cannot show the expanded panel or the ▲ label.
        if (!model.canExpandSettings) {
            model.settingsExpanded = false
        }

        // The lambda captures this model object, so the toggle persists on it and is seen again if
        // the same model is rebound. The state is redrawn on the same views before the owner is
        // notified.
        btnSettings.setOnClickListener {
            if (!model.canExpandSettings) return@setOnClickListener
            model.settingsExpanded = !model.settingsExpanded
            applySettingsState(headerRoot, btnSettings, panelDefault, panelExpanded, btnSign, model)
            onSettingsExpandedChanged(model.settingsExpanded)
        }

        // The sign button may be absent from the layout, hence the safe call.
        btnSign?.setOnClickListener { onSignClick() }

        // applySettingsState runs last because it also sets the sign button, the ban banner and
        // the panel visibility.
        bindTerminalBar(headerRoot, model)
        bindAnnouncement(headerRoot, model)
        bindFeedAccess(headerRoot, model)
        applySettingsState(headerRoot, btnSettings, panelDefault, panelExpanded, btnSign, model)
    }

    /**
     * Missing views are skipped rather than failing.
     */
    private fun bindTerminalBar(headerRoot: View, model: CommunityHeaderData) {
        headerRoot.findViewById<TextView?>(R.id.tv_bar_title)?.text = model.terminalTitle
        headerRoot.findViewById<TextView?>(R.id.tv_bar_detail)?.text = model.terminalDetail
    }

    /**
     * A ban takes precedence over the online state. For example, banned with code "ab12" gives
     * "ACCESS: ab12 · BANNED", and online with a blank code gives the guest label.
     */
    private fun bindFeedAccess(headerRoot: View, model: CommunityHeaderData) {
        val accessLabel = when {
            model.isBanned -> {
                val code = model.activeCookieCode?.takeIf { it.isNotBlank() }
                if (code != null) "ACCESS: $code · BANNED" else "ACCESS: BANNED"
            }
            model.isOnline -> model.activeCookieCode?.takeIf { it.isNotBlank() }
                ?.let { "ACCESS: $it" } ?: "ACCESS: GUEST_0xBBS"
            else -> "ACCESS: GUEST_0xBBS"
        }
        headerRoot.findViewById<TextView?>(R.id.tv_feed_access)?.text = accessLabel
    }

    /**
     * Notice HTML wins over the announcement lines. LinkMovementMethod makes links in the rendered
     * HTML tappable.
     */
    private fun bindAnnouncement(headerRoot: View, model: CommunityHeaderData) {
        val tvGg = headerRoot.findViewById<TextView>(R.id.tv_gg_view) ?: return
        val noticeHtml = model.notice?.trim().orEmpty()
        if (noticeHtml.isNotEmpty()) {
            tvGg.text = HtmlCompat.fromHtml(noticeHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
            tvGg.movementMethod = LinkMovementMethod.getInstance()
            return
        }
        // Resets the movement method so plain text does not keep link handling from an earlier
        // bind of this view.
        tvGg.movementMethod = null
        // For example, lines ["a", "b"] give "a\nb", while an empty list gives "" and so falls
        // back to the default.
        val announcementText = model.announcementLines
            .joinToString(separator = "\n")
        tvGg.text = announcementText.ifBlank { DEFAULT_ANNOUNCEMENT }
    }

    /**
     * Single renderer for everything that depends on canExpandSettings, settingsExpanded and
     * isBanned. It is called both from bind and from the settings click.
     */
    private fun applySettingsState(
        headerRoot: View,
        btnSettings: TextView,
        panelDefault: View?,
        panelExpanded: View?,
        btnSign: TextView?,
        model: CommunityHeaderData
    ) {
        val context = headerRoot.context
        // The sign button and ban banner are bound first, whatever the settings state is.
        bindActionArea(headerRoot, btnSign, model)

        // When settings cannot expand, the default panel is shown and the method returns early.
        // Chips are not rebuilt in this branch.
        if (!model.canExpandSettings) {
            btnSettings.text = SETTINGS_DISABLED
            btnSettings.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_community_settings_btn_disabled
            )
            btnSettings.setTextColor(ContextCompat.getColor(context, R.color.community_text_hint))
            btnSettings.isEnabled = false
            panelDefault?.visibility = View.VISIBLE
            panelExpanded?.visibility = View.GONE
            return
        }

        btnSettings.isEnabled = true
        // A banned user can still toggle the panel, but the button keeps the disabled-looking
        // background.
        val settingsBgRes = if (model.isBanned) R.drawable.bg_community_settings_btn_disabled
        else R.drawable.bg_community_sign_btn
        btnSettings.background = ContextCompat.getDrawable(context, settingsBgRes)
        btnSettings.text = if (model.settingsExpanded) SETTINGS_EXPANDED else SETTINGS_COLLAPSED
        btnSettings.setTextColor(
            ContextCompat.getColor(
                context,
                if (model.settingsExpanded) R.color.community_primary else R.color.community_text_muted
            )
        )
        // The default and expanded panels are kept mutually exclusive.
        panelDefault?.visibility = if (model.settingsExpanded) View.GONE else View.VISIBLE
        panelExpanded?.visibility = if (model.settingsExpanded) View.VISIBLE else View.GONE

        // Expanded panels differ only in the cookie slots: the banned variant has none. When
        // collapsed, only the single-row chips are rebuilt.
        if (model.settingsExpanded) {
            if (model.isBanned) {
                bindBannedExpandedPanel(headerRoot, model)
            } else {
                bindNormalExpandedPanel(headerRoot, model)
            }
        } else {
            bindCategoryChips(headerRoot, model)
        }
    }

    /**
     * The ban banner shows only when banned. The sign button is bound in both cases.
     */
    private fun bindActionArea(headerRoot: View, btnSign: TextView?, model: CommunityHeaderData) {
        val banBanner = headerRoot.findViewById<View?>(R.id.layout_ban_banner)
        val tvBanBanner = headerRoot.findViewById<TextView?>(R.id.tv_ban_banner)

        if (model.isBanned) {
            btnSign?.visibility = View.VISIBLE
            banBanner?.visibility = View.VISIBLE
            tvBanBanner?.text = resolveBanBannerText(model)
            bindSignButton(btnSign, model)
            return
        }

        banBanner?.visibility = View.GONE
        bindSignButton(btnSign, model)
    }

    /**
     * Priority: the end label, then the remaining time, then a generic text. For example, a blank
     * banUntilLabel with banRemainingTime "3h" gives "您已被封禁 · 3h".
     */
    private fun resolveBanBannerText(model: CommunityHeaderData): String {
        model.banUntilLabel?.takeIf { it.isNotBlank() }?.let { return "您已被封禁至 $it" }
        model.banRemainingTime?.takeIf { it.isNotBlank() }?.let { return "您已被封禁 · $it" }
        return "您已被封禁中"
    }

    /**
     * Once today is checked, the label shows the streak, e.g. continueDays 5 gives "已在线5天". The
     * button stays enabled either way.
     */
    private fun bindSignButton(btnSign: TextView?, model: CommunityHeaderData) {
        if (btnSign == null) return
        btnSign.visibility = View.VISIBLE
        btnSign.isEnabled = true
        btnSign.text = if (model.todayChecked) "已在线${model.continueDays}天" else SIGN_LABEL
        btnSign.setTextColor(ContextCompat.getColor(btnSign.context, R.color.community_primary))
    }

    /**
     * Shows the slot info and parameter rows, then fills the cookie slots and the wrapping chip
     * flow.
     */
    private fun bindNormalExpandedPanel(headerRoot: View, model: CommunityHeaderData) {
        headerRoot.findViewById<View?>(R.id.tv_slot_info)?.visibility = View.VISIBLE
        headerRoot.findViewById<View?>(R.id.layout_system_params)?.visibility = View.VISIBLE
        bindSystemParams(headerRoot, model)
        bindCookieSlots(headerRoot, model, isBanned = false)
        bindExpandedCategoryChips(headerRoot, model)
    }

    /**
     * Same as the normal panel, except the slot container is emptied instead of filled, so no slot
     * rows or delete buttons appear.
     */
    private fun bindBannedExpandedPanel(headerRoot: View, model: CommunityHeaderData) {
        headerRoot.findViewById<View?>(R.id.tv_slot_info)?.visibility = View.VISIBLE
        headerRoot.findViewById<View?>(R.id.layout_system_params)?.visibility = View.VISIBLE
        bindSystemParams(headerRoot, model)
        headerRoot.findViewById<LinearLayout?>(R.id.layout_cookie_slots)?.removeAllViews()
        bindExpandedCategoryChips(headerRoot, model)
    }

    /**
     * Two rows: the SAGE count and the delete count, each with a fixed title and description.
     */
    private fun bindSystemParams(headerRoot: View, model: CommunityHeaderData) {
        bindSystemParamRow(
            headerRoot.findViewById(R.id.layout_system_param_sage),
            "> 拥有SAGE数",
            model.sageCount,
            "(  ´ ω ` ) 可以锁定自己发的串，似乎能通过签到获得？"
        )
        bindSystemParamRow(
            headerRoot.findViewById(R.id.layout_system_param_delete),
            "> 拥有删除数",
            model.deletePowerCount,
            "(  ´ ω ` ) 可以锁定自己发的串，似乎能通过签到获得？"
        )
    }

    /**
     * The value is wrapped in parentheses, e.g. 3 becomes "(3)". A missing row is skipped.
     */
    private fun bindSystemParamRow(row: View?, title: String, value: Int, description: String) {
        if (row == null) return
        row.findViewById<TextView?>(R.id.tv_system_param_title)?.text = title
        row.findViewById<TextView?>(R.id.tv_system_param_value)?.text = "($value)"
        row.findViewById<TextView?>(R.id.tv_system_param_desc)?.text = description
    }

    /**
     * The denominator is the larger of totalSlotCount and the slot list size. For example, used 2,
     * total 3 and 4 slots give "2/4".
     */
    private fun bindCookieSlots(headerRoot: View, model: CommunityHeaderData, isBanned: Boolean) {
        headerRoot.findViewById<TextView?>(R.id.tv_cookie_slot_count)?.text =
            "${model.usedSlotCount}/${model.totalSlotCount.coerceAtLeast(model.cookieSlots.size)}"

        val container = headerRoot.findViewById<LinearLayout?>(R.id.layout_cookie_slots) ?: return
        // Slot views are recreated on every call, one per slot in list order, so the container
        // never holds stale rows.
        container.removeAllViews()
        val inflater = LayoutInflater.from(headerRoot.context)
        model.cookieSlots.forEach { slot ->
            val itemView = inflater.inflate(R.layout.item_community_cookie_slot, container, false)
            bindCookieSlotItem(itemView, slot, isBanned)
            container.addView(itemView)
        }
    }

    /**
     * The style is chosen from the slot type, checking LOCKED first. Types other than the four
     * named ones get the plain background and dot.
     */
    private fun bindCookieSlotItem(itemView: View, slot: CommunityCookieSlotItem, isBanned: Boolean) {
        val context = itemView.context
        val dotView = itemView.findViewById<View>(R.id.view_slot_dot)
        val tvSlotId = itemView.findViewById<TextView>(R.id.tv_slot_id)
        val tvSlotTip = itemView.findViewById<TextView>(R.id.tv_slot_tip)
        val tvTag = itemView.findViewById<TextView>(R.id.tv_slot_tag)
        val btnDelete = itemView.findViewById<TextView>(R.id.btn_slot_delete)
        val ivLock = itemView.findViewById<ImageView>(R.id.iv_slot_lock)

        val isLocked = slot.type == CommunityCookieSlotType.LOCKED
        val isAuto = slot.type == CommunityCookieSlotType.AUTO
        val isActive = slot.type == CommunityCookieSlotType.ACTIVE
        val isAlt = slot.type == CommunityCookieSlotType.ALT
        val hasCookie = !slot.cookieCode.isNullOrBlank()

        itemView.background = ContextCompat.getDrawable(
            context,
            when {
                isLocked -> R.drawable.bg_community_cookie_slot_locked
                isActive -> R.drawable.bg_community_cookie_slot_active
                isAlt -> R.drawable.bg_community_cookie_slot_neutral
                isAuto -> R.drawable.bg_community_cookie_slot_neutral
                else -> R.drawable.bg_community_cookie_slot
            }
        )
        // Locked slots are dimmed, and their dots further below.
        itemView.alpha = if (isLocked) 0.72f else 1f

        dotView.visibility = View.VISIBLE
        dotView.background = ContextCompat.getDrawable(
            context,
            when {
                isLocked -> R.drawable.bg_community_slot_dot_locked
                isAuto -> R.drawable.bg_community_slot_dot_hollow
                isAlt -> R.drawable.bg_community_slot_dot_alt
                else -> R.drawable.bg_community_slot_dot
            }
        )
        dotView.alpha = if (isLocked) 0.55f else 1f

        // The tip shows only for an empty, unlocked slot, using the slot description or a fixed
        // fallback.
        tvSlotTip.visibility = if (hasCookie || isLocked) View.GONE else View.VISIBLE
        if (tvSlotTip.visibility == View.VISIBLE) {
            tvSlotTip.text = slot.description?.takeIf { it.isNotBlank() } ?: "次日签到自动填充槽位"
        }
        // The id shows for filled or locked slots; a null id becomes an empty string.
        tvSlotId.visibility = if (hasCookie || isLocked) View.VISIBLE else View.GONE
        tvSlotId.text = when {
            hasCookie -> slot.id ?: ""
            isLocked -> slot.id ?: ""
            else -> ""
        }
        tvSlotId.setTextColor(
            ContextCompat.getColor(
                context,
                if (isLocked) R.color.community_reward_locked_text else R.color.community_text_primary
            )
        )

        bindSlotTag(tvTag, slot)

        // Delete appears only for filled, unlocked slots. The deletable flag drives the look and
        // the enabled state, and the click re-checks it and reads cookieCode at tap time before
        // calling onDeleteCookie.
        val showDelete = hasCookie && !isLocked
        btnDelete.visibility = if (showDelete) View.VISIBLE else View.GONE
        if (showDelete) {
            val deletable = slot.deletable
            btnDelete.background = ContextCompat.getDrawable(
                context,
                if (deletable) R.drawable.bg_community_slot_delete_btn
                else R.drawable.bg_community_slot_delete_btn_disabled
            )
            btnDelete.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (deletable) R.color.community_sage_red else R.color.community_delete_disabled
                )
            )
            btnDelete.isEnabled = deletable
            btnDelete.alpha = if (deletable) 1f else 0.85f
            btnDelete.setOnClickListener {
                val code = slot.cookieCode
                if (deletable && !code.isNullOrBlank()) {
                    onDeleteCookie(code)
                }
            }
        } else {
            // Clears any delete listener when the button is hidden.
            btnDelete.setOnClickListener(null)
        }

        ivLock.visibility = if (isLocked) View.VISIBLE else View.GONE
        // The row itself takes no taps; only the delete button reacts.
        itemView.isClickable = false
        itemView.setOnClickListener(null)
    }

    /**
     * A null or blank tag hides the view. Otherwise the background and text colour follow the slot
     * type, and other types keep the layout's own style.
     */
    private fun bindSlotTag(tagView: TextView, slot: CommunityCookieSlotItem) {
        if (slot.tag.isNullOrBlank()) {
            tagView.visibility = View.GONE
            return
        }
        val context = tagView.context
        tagView.visibility = View.VISIBLE
        tagView.text = slot.tag
        when (slot.type) {
            CommunityCookieSlotType.ACTIVE -> {
                tagView.setBackgroundResource(R.drawable.bg_community_slot_tag_active)
                tagView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            CommunityCookieSlotType.ALT -> {
                tagView.setBackgroundResource(R.drawable.bg_community_slot_tag_alt)
                tagView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            CommunityCookieSlotType.AUTO -> {
                tagView.setBackgroundResource(R.drawable.bg_community_slot_tag_auto)
                tagView.setTextColor(ContextCompat.getColor(context, R.color.community_primary))
            }
            CommunityCookieSlotType.LOCKED -> {
                tagView.setBackgroundResource(R.drawable.bg_community_slot_tag_locked)
                tagView.setTextColor(ContextCompat.getColor(context, R.color.community_reward_locked_text))
            }
            else -> Unit
        }
    }

    /**
     * Labels come from model.boards in order, or from FALLBACK_CATEGORIES when there are no
     * boards.
     */
    private fun boardLabels(model: CommunityHeaderData): List<String> =
        if (model.boards.isNotEmpty()) model.boards.map { it.label } else FALLBACK_CATEGORIES

    /**
     * The collapsed row uses a LinearLayout, and the expanded flow below uses a FlexboxLayout so
     * chips can wrap. Both read the same selectedCategoryIndices.
     */
    private fun bindCategoryChips(headerRoot: View, model: CommunityHeaderData) {
        val container = headerRoot.findViewById<LinearLayout?>(R.id.layout_category_chips) ?: return
        bindChips(container, boardLabels(model), model.selectedCategoryIndices)
    }

    private fun bindExpandedCategoryChips(headerRoot: View, model: CommunityHeaderData) {
        val container = headerRoot.findViewById<FlexboxLayout?>(R.id.layout_category_chips_flow) ?: return
        bindChips(container, boardLabels(model), model.selectedCategoryIndices)
    }

    /**
     * Chips are rebuilt from scratch. chipIndex is position plus indexOffset, e.g. position 2 with
     * offset 0 gives index 2. A tap only reports the index; the chip look changes when the header
     * is bound again with updated indices.
     */
    private fun bindChips(
        container: ViewGroup,
        labels: List<String>,
        selectedIndices: Set<Int>,
        indexOffset: Int = 0
    ) {
        container.removeAllViews()
        if (labels.isEmpty()) return
        val context = container.context
        val inflater = LayoutInflater.from(context)
        labels.forEachIndexed { position, label ->
            val chipIndex = position + indexOffset
            val itemView = inflater.inflate(R.layout.item_community_category_chip, container, false)
            // The chip layout's root must be a TextView, or this cast throws ClassCastException.
            val chip = itemView as TextView
            chip.text = label
            val isSelected = selectedIndices.contains(chipIndex)
            chip.background = ContextCompat.getDrawable(
                context,
                if (isSelected) R.drawable.bg_community_chip_selected
                else R.drawable.bg_community_chip_unselected
            )
            chip.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.white else R.color.community_text_primary
                )
            )
            applyChipShadow(chip, isSelected)
            chip.layoutParams = createChipLayoutParams(container)
            chip.setOnClickListener { onCategorySelected(chipIndex) }
            container.addView(chip)
        }
    }

    /**
     * The params class matches the container type so the parent accepts them. Each chip is 28dp
     * high, with a 9dp right margin and a 4dp bottom margin, converted through DipUtils.dpToPx.
     */
    private fun createChipLayoutParams(container: ViewGroup): ViewGroup.MarginLayoutParams {
        val rightMargin = DipUtils.dpToPx(9)
        val bottomMargin = DipUtils.dpToPx(4)
        val chipHeight = DipUtils.dpToPx(28)
        val params: ViewGroup.MarginLayoutParams = when (container) {
            is FlexboxLayout -> FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                chipHeight
            )
            is LinearLayout -> LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                chipHeight
            )
            else -> ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                chipHeight
            )
        }
        params.setMargins(0, 0, rightMargin, bottomMargin)
        return params
    }

    /** 选中态与未选态使用不同的阴影色 */
    private fun applyChipShadow(chip: TextView, selected: Boolean) {
        // Outline shadow colours are available only from API 28, so older devices keep the default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = ContextCompat.getColor(
                chip.context,
                if (selected) R.color.community_chip_shadow else R.color.community_chip_shadow_inactive
            )
            chip.outlineSpotShadowColor = shadowColor
            chip.outlineAmbientShadowColor = shadowColor
        }
    }

    /**
     * A plain holder; child views are looked up again on each bind instead of being cached.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
