/*
 * Shows HomeItem entries in a RecyclerView. Each row is inflated from layout_home_group_item into
 * a holder whose HomeGridItem gets the entry's image, its name and a click that opens the entry's
 * URL. setData replaces the contents of the adapter's own list, and onBindViewHolder reads that
 * list by position. getItem gives bounds-checked access to the same list.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.activity.WebViewActivity;
import com.business.model.HomeItem;
import com.business.views.HomeGridItem;
import com.velvotec.club.R;
import com.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupAdapter extends RecyclerView.Adapter<HomeGroupAdapter.ItemViewHolder> {

    /**
     * This list belongs to the adapter and is filled only by copying in setData. The constructor
     * makes it non-null, and getItemCount still treats null as empty.
     */
    protected List<HomeItem> data;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public HomeGroupAdapter(Context context) {
        this.data = new ArrayList<>();
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // A null entry skips binding entirely, so a recycled holder keeps whatever it showed
        // before.
        final HomeItem model = data.get(position);
        if (model != null) {
            GlideUtils.INSTANCE.loadImageView(context,model.img, holder.item.getImageView());
            holder.item.getTitleView().setText(model.name);
            // The listener is set again on every bind, so a recycled holder opens the URL of the
            // entry it now shows rather than its previous one.
            holder.item.setOnClickListener(v -> {
                WebViewActivity.enter(context,model.url);
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<HomeItem> datas) {
        // Entries are copied into the existing list instead of keeping the caller's list. A null
        // argument leaves the adapter empty.
        this.data.clear();
        if (null != datas) this.data.addAll(datas);
    }

    public HomeItem getItem(int position) {
        // Out-of-range positions such as -1 or size() return null instead of throwing.
        return (position < 0 || position >= data.size()) ? null : data.get(position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        HomeGridItem item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(HomeItem model);

    }

}
