/*
 * Adapts a list of items to rows built from data binding layouts. setItems copies the given list
 * and refreshes the view. getView either reuses the holder stored as a recycled row's tag, or
 * creates a holder for the position's view type, inflates its layout and stores the holder on the
 * new root. Each call then runs reset before onReceiveData on the same binding, so a reused row
 * does not keep values from the item it showed before.
 */
package com.business.core.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter whose rows are data binding layouts. Each row gets a
 * DataBindingViewHolder from createDataBindingViewHolder(); the holder names the layout and binds
 * an item into the row's binding (reset first, then onReceiveData).
 */
public abstract class ListDataBindingAdapter<T> extends BaseAdapter {

    public abstract class DataBindingViewHolder {
        /**
         * Set by the outer adapter right after inflation, and null until the holder has gone
         * through getView.
         */
        private ViewDataBinding binding;

        protected abstract int getViewId();

        public abstract void onReceiveData(T item, ViewDataBinding binding, int position);

        protected abstract void reset(ViewDataBinding binding);
    }

    protected final Context mContext;
    private final List<T> mItems = new ArrayList<>();

    public ListDataBindingAdapter(Context context) {
        mContext = context;
    }

    protected abstract DataBindingViewHolder createDataBindingViewHolder(int viewType);

    /**
     * The items are copied, so later changes to the caller's list do not reach the adapter; null
     * leaves it empty.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataBindingViewHolder holder;
        // A recycled view whose tag is not a holder of this adapter is not reused; a new row is
        // inflated instead.
        if (convertView != null && convertView.getTag() instanceof ListDataBindingAdapter.DataBindingViewHolder) {
            holder = (DataBindingViewHolder) convertView.getTag();
        } else {
            holder = createDataBindingViewHolder(getItemViewType(position));
            // Inflated with attachToRoot false because the list attaches the returned root itself.
            holder.binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), holder.getViewId(), parent, false);
            convertView = holder.binding.getRoot();
            convertView.setTag(holder);
        }
        holder.reset(holder.binding);
        holder.onReceiveData(getItem(position), holder.binding, position);
        return convertView;
    }
}
