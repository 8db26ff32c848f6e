/*
 * Shows share targets as RecyclerView cells, each a quarter of the display width wide, and lets
 * the user toggle them on and off. Item data comes from setContents and the selection lives in a
 * separate set, so selection survives both rebinding and content replacement. Clicks flip the
 * item's membership in that set and the cell's selected state, then report the item to the
 * registered listener. setContents does not call any notify method, so the shown cells only change
 * once the RecyclerView is refreshed.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotec.club.R;
import com.common.utils.DipUtils;
import com.common.utils.share.OnShareItemClickListener;
import com.common.utils.share.ShareItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {


    ArrayList<ShareItem> mContents = new ArrayList<>();
    /**
     * Items currently toggled on, matched by ShareItem equality; setContents never clears it, so a
     * selection outlives a content change.
     */
    HashSet<ShareItem> selected = new HashSet<>();
    Context mContext;
    LayoutInflater mInflater;
    OnShareItemClickListener mOnShareItemClickListener;
    /**
     * A quarter of the display width, computed once per adapter; for example a 1080 px wide
     * display gives 270 px cells.
     */
    private int width;
    /**
     * Set only by the two-argument constructor; when true, every title is drawn white.
     */
    private boolean mFlag;

    public ShareAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        width = DipUtils.getDisplayWidth(context) / 4;

    }

    public ShareAdapter(Context context, boolean flag) {
        mContext = context;
        mFlag = flag;
        mInflater = LayoutInflater.from(context);
        width = DipUtils.getDisplayWidth(context) / 4;

    }

    public void setContents(List<ShareItem> content) {
        mContents.clear();
        if (content != null) {
            mContents.addAll(content);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.layout_share_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mImg = view.findViewById(R.id.share_item_icon);
        holder.mTxt = view.findViewById(R.id.share_item_name);
        holder.container = view.findViewById(R.id.share_item_container);

        // The cast holds only when the container is the inflated root, because inflating against
        // the parent gives that root layout params from the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        layoutParams.width = width;
        holder.container.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ShareItem item = mContents.get(position);
        holder.mTxt.setText(item.title);
        holder.mImg.setImageResource(item.iconResId);
        // No else branch is needed because mFlag is fixed for the adapter's life, so every cell
        // gets the same colour treatment.
        if (mFlag) {
            holder.mTxt.setTextColor(Color.WHITE);
        }
        // Holders are recycled, so the selected look is restored from the set on every bind
        // instead of being kept on the view.
        holder.container.setSelected(selected.contains(item));
        // Without a listener no click handler is attached, and tapping a cell toggles nothing.
        if (mOnShareItemClickListener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selected.contains(item)) {
                        selected.remove(item);
                        view.setSelected(false);
                    } else {
                        selected.add(item);
                        view.setSelected(true);
                    }
                    // The position is the one captured at bind time, not re-read at click time.
                    mOnShareItemClickListener.onShareItemClick(view, position, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.mOnShareItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mTxt;
        View container;


        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
