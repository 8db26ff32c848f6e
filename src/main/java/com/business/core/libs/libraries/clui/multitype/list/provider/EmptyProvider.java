/*
 * Renders an Empty list item as an invisible placeholder: each holder wraps a bare View sized zero
 * by zero, and binding does nothing, so the item takes up no space in the RecyclerView.
 */
package com.business.core.libs.libraries.clui.multitype.list.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider;
import com.business.core.libs.libraries.clui.multitype.list.model.Empty;

public class EmptyProvider extends ItemViewProvider<Empty, EmptyProvider.EmptyHolder>{


    @Override
    protected EmptyHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = new View(viewGroup.getContext());

        // Zero width and height keep the row from taking any room. RecyclerView.LayoutParams is
        // used because the view becomes a direct child of the RecyclerView.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(0,0);
        view.setLayoutParams(layoutParams);

        return new EmptyHolder(view);
    }

    @Override
    protected void onBindViewHolder(EmptyHolder empty, Empty t) {

    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
