/*
 * Displays examination plan items in a list. Each row shows a title, a number text, and either a
 * count layout or a disabled notice. showArrow is fixed at construction and decides both whether
 * the arrow shows and which field becomes the title. showDisAppointment can be set later and
 * forces the disabled notice for any item with a non-null status. ButterKnife binds the view
 * holders, which are kept in each row's tag for reuse.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.model.ExaminationPlanItem;

public class ExaminationListPlanAdapter extends AbstractListAdapter<ExaminationPlanItem> {

    boolean showArrow;
    /**
     * Read only in getView, and the setter does not refresh the list, so rows already drawn keep
     * the old state until the list redraws.
     */
    boolean showDisAppointment;

    public ExaminationListPlanAdapter(Context context, boolean showArrow) {
        super(context);
        this.showArrow = showArrow;
    }

    public void setShowDisAppointment(boolean showDisAppointment) {
        this.showDisAppointment = showDisAppointment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // mInflater comes from AbstractListAdapter.
            convertView = mInflater.inflate(R.layout.layout_examination_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExaminationPlanItem planItem = getItem(position);
        // Rows with the arrow take their title from ksdd, and rows without it from ccmc.
        if (showArrow) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.titleView.setText(planItem.ksdd);
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.titleView.setText(planItem.ccmc);
        }
        // A null zt always shows the number layout, even when showDisAppointment is true. A zt of
        // "0" always shows the disabled notice. Any other zt shows it only when showDisAppointment
        // is true.
        if (planItem.zt != null && (planItem.zt.equalsIgnoreCase("0") || showDisAppointment)) {
            holder.disableView.setVisibility(View.VISIBLE);
            holder.numLayout.setVisibility(View.GONE);
        } else {
            holder.disableView.setVisibility(View.GONE);
            holder.numLayout.setVisibility(View.VISIBLE);
        }
        // The number text is set in both branches, even when its layout is hidden.
        holder.numberView.setText(planItem.getSpanableString());

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.number_view)
        TextView numberView;
        @BindView(R.id.text_view)
        TextView textView;
        @BindView(R.id.num_layout)
        LinearLayout numLayout;
        @BindView(R.id.disable_view)
        TextView disableView;
        @BindView(R.id.arrow)
        ImageView arrow;
        /**
         * Keeps the row root that the holder was bound to.
         */
        public View itemView;

        public ViewHolder(View v) {
            itemView = v;
            ButterKnife.bind(this, v);
        }

    }
}
