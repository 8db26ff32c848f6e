// Stand-in for com.yzx.delegate.items.CommonItem of the com.yzx.delegate RecyclerView delegate
// adapter (no source or artifact available). Written from the app's call sites.
package com.yzx.delegate.items;

import androidx.recyclerview.widget.RecyclerView;

import com.yzx.delegate.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a {@link com.yzx.delegate.RecyclerDelegateAdapter}: a list of T shown with one
 * row layout, bound by {@link #convert}.
 */
public abstract class CommonItem<T> {

    private final int layoutId;
    private final List<T> data = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;

    public CommonItem(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Binds one row.
     *
     * @param position        index within this item's data
     * @param positionAtTotal index within the whole adapter
     */
    public abstract void convert(ViewHolder holder, int position, int positionAtTotal, T t);

    /** Replaces the rows; call {@link #notifyDataSetChanged()} to redraw. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Redraws the adapter this item is registered with. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Used by RecyclerDelegateAdapter (another package).

    public int getLayoutId() {
        return layoutId;
    }

    public int getItemCount() {
        return data.size();
    }

    public void attach(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bind(ViewHolder holder, int position, int positionAtTotal) {
        convert(holder, position, positionAtTotal, data.get(position));
    }
}
