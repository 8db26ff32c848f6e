/*
 * Shows one caller-supplied footer view as a list item. addFooter stores the view, and
 * onCreateViewHolder wraps it in a RelativeLayout from HeadFootProvider, or wraps a blank
 * placeholder while no footer is set. onBindViewHolder moves the shared footer into whichever
 * wrapper is being bound and makes it span every column of a staggered grid.
 */
package com.business.core.libs.libraries.clui.multitype.list.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.business.core.libs.libraries.clui.multitype.list.model.Foot;

public class FootProvider extends HeadFootProvider<Foot, FootProvider.FooterHolder> {

    /**
     * A single view shared by all footer holders. A view can have only one parent, so binding
     * moves it between wrappers.
     */
    private View footer;

    public FootProvider() {
        super();
    }

    public FootProvider(int matchType) {
        super(matchType);
    }

    static public class FooterHolder extends RecyclerView.ViewHolder {

        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected FooterHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // With no footer yet, a blank View is wrapped instead. createViewHolder still gets a
        // non-null view, so that view is added inside the wrapper.
        if (footer == null) {
            View view = new View(viewGroup.getContext());
            return new FooterHolder(createViewHolder(viewGroup.getContext(), view));
        }
        return new FooterHolder(createViewHolder(viewGroup.getContext(), footer));
    }

    @Override
    protected void onBindViewHolder(FooterHolder footerHolder, Foot foot) {
        if (footer == null) {
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) footerHolder.itemView;
        if (footer.getParent() != relativeLayout) {
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            addView(relativeLayout, footer);
        }
        ViewGroup.LayoutParams layoutParams = footerHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParam = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            layoutParam.setFullSpan(true);
        }
    }

    public void addFooter(View view) {
        this.footer = view;
    }
}
