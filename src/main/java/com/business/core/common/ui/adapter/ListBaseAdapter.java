package com.business.core.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are views implementing {@link AdapterItem}: a row is created by
 * createItem() once and then fed each item through onReceiveData (after reset()).
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    /**
     * A row view that shows one item.
     */
    public interface AdapterItem<T> {
        void onReceiveData(T data);

        void reset();
    }

    private final List<T> mItems = new ArrayList<>();

    protected abstract AdapterItem<T> createItem(ViewGroup parent, int viewType);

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
        AdapterItem<T> item;
        if (convertView instanceof AdapterItem) {
            item = (AdapterItem<T>) convertView;
        } else {
            item = createItem(parent, getItemViewType(position));
        }
        item.reset();
        item.onReceiveData(getItem(position));
        return (View) item;
    }
}
