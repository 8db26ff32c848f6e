/*
 * Base class for one item type's views. MultiTypeAdapter finds the provider by item class or
 * view-type index, asks it to create and bind holders, and forwards recycle, attach and detach
 * callbacks; the payload bind and lifecycle hooks do nothing unless overridden.
 */
package com.business.core.libs.libraries.clui.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 为{@link RecyclerView.ViewHolder}提供视图和数据
 */
public abstract class ItemViewProvider<C, V extends RecyclerView.ViewHolder> {

    /**
     * Set by MultiTypeAdapter.register before the provider is stored.
     */
    protected MultiTypeAdapter adapter; // 此ItemViewProvider依附的Adapter

    protected abstract void onBindViewHolder(@NonNull V holder, @NonNull C item);

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * 优化专用，负载更新
     */
    protected void onBindViewHolder(@NonNull V holder, @NonNull C item, @NonNull List<Object> payloads) {

    }


    protected void onViewRecycled(V holder) {

    }


    public boolean onFailedToRecycleView(V holder) {
        return false;
    }


    public void onViewAttachedToWindow(V holder) {
    }


    public void onViewDetachedFromWindow(V holder) {
    }
}
