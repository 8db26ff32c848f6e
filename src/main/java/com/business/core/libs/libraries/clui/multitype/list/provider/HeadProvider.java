/*
 * Shows one caller-supplied header view as a list item. addHead stores the view,
 * onCreateViewHolder wraps it in a RelativeLayout through HeadFootProvider.createViewHolder, and
 * onBindViewHolder re-parents the shared header into the wrapper being bound. Unlike the footer
 * provider, creation passes a null view straight through, which yields an empty wrapper.
 */
package com.business.core.libs.libraries.clui.multitype.list.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.business.core.libs.libraries.clui.multitype.list.model.Head;

public class HeadProvider extends HeadFootProvider<Head, HeadProvider.HeaderHolder> {

    private View headerView;

    public HeadProvider() {
        super();
    }

    public HeadProvider(int matchType) {
        super(matchType);
    }

    static public class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected HeaderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return new HeaderHolder(createViewHolder(viewGroup.getContext(), headerView));
    }

    @Override
    protected void onBindViewHolder(HeaderHolder headerHolder, Head head) {

        // headerView is null until addHead is called with a view; in that case the wrapper
        // is left empty.
        RelativeLayout relativeLayout = (RelativeLayout) headerHolder.itemView;
        // The header moves only when it sits in a different wrapper, so rebinding the holder that
        // already holds it does no view work.
        if (headerView != null && headerView.getParent() != relativeLayout) {
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            addView(relativeLayout, headerView);
        }
        // Full span is set even when there is no header, so the row stretches across every column
        // of a StaggeredGridLayoutManager.
        ViewGroup.LayoutParams layoutParams = headerHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParam = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            layoutParam.setFullSpan(true);
        }
    }

    public void addHead(View view) {
        this.headerView = view;
    }
}
