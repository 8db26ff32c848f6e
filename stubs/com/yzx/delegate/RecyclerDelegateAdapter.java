// Stand-in for com.yzx.delegate.RecyclerDelegateAdapter of the com.yzx.delegate RecyclerView
// delegate adapter (no source or artifact available). Written from the app's call sites.
package com.yzx.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.CommonItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of registered {@link CommonItem} sections, shown one after another
 * in registration order.
 */
public class RecyclerDelegateAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<CommonItem<?>> items = new ArrayList<>();

    public RecyclerDelegateAdapter(Context context) {
        this.context = context;
    }

    public void registerItem(CommonItem<?> item) {
        items.add(item);
        item.attach(this);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CommonItem<?> item : items) {
            count += item.getItemCount();
        }
        return count;
    }

    /** The view type is the index of the section the row belongs to. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < items.size(); i++) {
            int count = items.get(i).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = context != null ? context : parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(items.get(viewType).getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int local = position;
        for (CommonItem<?> item : items) {
            int count = item.getItemCount();
            if (local < count) {
                item.bind(holder, local, position);
                return;
            }
            local -= count;
        }
    }
}
