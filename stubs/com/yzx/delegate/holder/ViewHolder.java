// Stand-in for com.yzx.delegate.holder.ViewHolder of the com.yzx.delegate RecyclerView delegate
// adapter (no source or artifact available). Written from the app's call sites.
package com.yzx.delegate.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link com.yzx.delegate.RecyclerDelegateAdapter} with cached child lookups.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    private View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
