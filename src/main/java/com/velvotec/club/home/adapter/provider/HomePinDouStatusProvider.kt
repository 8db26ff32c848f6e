/*
 * Renders one centered grey text row that reports the list's status: initial loading, loading
 * more, or empty. onCreateViewHolder builds a bare TextView at the 120 height, and
 * onBindViewHolder sets both the text and the row height from the model's state on every bind.
 */
package com.velvotec.club.home.adapter.provider

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.home.model.CyHomePinDouStatusData
import com.velvotec.club.pindou.PinDouUiUtils

class HomePinDouStatusProvider :
    ItemViewProvider<CyHomePinDouStatusData, HomePinDouStatusProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 120))
            textSize = 14f
            setTextColor(Color.rgb(153, 153, 153))
            gravity = Gravity.CENTER
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, model: CyHomePinDouStatusData) {
        // The when is used as a value, so it must cover every State; a new state will not compile
        // until it gets a text here.
        holder.text.text = when (model.state) {
            CyHomePinDouStatusData.State.LOADING           -> "加载中..."
            CyHomePinDouStatusData.State.LOADING_MORE      -> "正在加载更多"
            CyHomePinDouStatusData.State.EMPTY             -> "暂无拼豆作品"
        }
        val lp = holder.text.layoutParams
        // Holders are reused across states, so the height is reset on each bind: 44 for
        // LOADING_MORE, 120 for LOADING and EMPTY. Setting layoutParams back on the view requests
        // a new layout.
        lp.height = PinDouUiUtils.dp(holder.text.context, if (model.state == CyHomePinDouStatusData.State.LOADING_MORE) 44 else 120)
        holder.text.layoutParams = lp
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
