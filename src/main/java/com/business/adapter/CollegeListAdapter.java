/*
 * Displays college names in a RecyclerView. The adapter holds a list of college entries and
 * inflates one item layout per row. On bind, it writes each entry's name into that row's text
 * view. setData replaces the whole list and triggers a full rebind.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotec.club.R;
import com.common.model.JsonCollegeList;

import java.util.ArrayList;
import java.util.List;

public class CollegeListAdapter extends RecyclerView.Adapter<CollegeListAdapter.CollegeHolder> {

    private Context mContext;
    private List<JsonCollegeList.DataBean.ListBean> mCollegeList;

    public CollegeListAdapter(Context context, List<JsonCollegeList.DataBean.ListBean> collegeList) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount can call size() directly.
        mCollegeList = collegeList == null ? new ArrayList<>() : collegeList;
    }

    public void setData(List<JsonCollegeList.DataBean.ListBean> collegeList) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list appear on the next bind.
        mCollegeList = collegeList;
        notifyDataSetChanged();
    }

    @Override
    public CollegeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_apply_city_list_city_item, parent, false);
        return new CollegeHolder(view);
    }

    @Override
    public void onBindViewHolder(CollegeHolder holder, int position) {
        JsonCollegeList.DataBean.ListBean listBean = mCollegeList.get(position);
        // A null entry leaves the holder's text as it was from its previous bind.
        if (listBean != null) {
            holder.collegeListItemTextView.setText(listBean.getName());
        }
    }

    @Override
    public int getItemCount() {
        return mCollegeList.size();
    }


    public class CollegeHolder extends RecyclerView.ViewHolder {

        LinearLayout collegeListLayout;
        TextView collegeListItemTextView;

        public CollegeHolder(View itemView) {
            super(itemView);
            // Both ids come from the shared city list item layout inflated in onCreateViewHolder.
            collegeListItemTextView = itemView.findViewById(R.id.apply_city_list_item);
            collegeListLayout = itemView.findViewById(R.id.apply_city_list);
        }
    }

}
