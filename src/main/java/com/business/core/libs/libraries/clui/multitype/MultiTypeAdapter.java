/*
 * Base RecyclerView adapter that picks each row's view type from the item's class. getItemViewType
 * looks up that class's index in the TypePool delegate, and onCreateViewHolder turns the index
 * back into an ItemViewProvider. onBindViewHolder hands the item to the provider registered for
 * its class. Subclasses supply getItem and getItemCount. Null items bind as Empty. Holder
 * lifecycle callbacks go to the provider for the holder's view type, and any exception they raise
 * is swallowed.
 */
package com.business.core.libs.libraries.clui.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.libraries.clui.multitype.list.model.Empty;
import com.business.core.libs.libraries.clui.multitype.list.provider.EmptyProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlatTypeAdapter, TypePool {

    /**
     * Created from the first parent's context and reused for all later holders.
     */
    @Nullable
    protected LayoutInflater inflater;
    /**
     * Holds the class-to-provider registrations; setDelegate swaps it without registering Empty
     * again or notifying.
     */
    protected TypePool delegate;


    public MultiTypeAdapter() {
        this(new MultiTypePool());
    }

    public MultiTypeAdapter(TypePool typePool) {
        this.delegate = typePool;
        // Empty is registered here so null items and unmatched classes have a provider.
        this.register(Empty.class, new EmptyProvider());
    }

    public void setDelegate(TypePool delegate) {
        this.delegate = delegate;
    }

    @Override
    public Class onFlattenClass(Object item) {
        return item.getClass();
    }

    @Override
    public Object onFlattenItem(Object item) {
        // An item whose class is served by EmptyProvider is replaced by a new Empty before
        // binding.
        if (getProviderByClass(onFlattenClass(item)) instanceof EmptyProvider) {
            return new Empty();
        } else {
            return item;
        }
    }

    /**
     * 获取指定位置的item
     */
    abstract public Object getItem(int position);

    /**
     * getItem is called twice for a non-null item, so it should return the same item both times.
     */
    private Object getItemWithNull(int position) {
        return getItem(position) == null ? new Empty() : getItem(position);
    }


    @Override
    public int getItemViewType(int position) {
        return indexOf(onFlattenClass(getItemWithNull(position)));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the pool index produced by getItemViewType, so this is the provider
        // registered for the item's class.
        return getProviderByIndex(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getProviderByClass(onFlattenClass(getItemWithNull(position)))
                .onBindViewHolder(holder, onFlattenItem(getItemWithNull(position)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise the provider's payload overload runs,
        // which does nothing unless overridden.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            getProviderByClass(onFlattenClass(getItemWithNull(position)))
                    .onBindViewHolder(holder, onFlattenItem(getItemWithNull(position)), payloads);
        }
    }

    /**
     * Copies class and provider pairs by index straight into delegate, so unlike register it does
     * not set the providers' adapter field.
     */
    public void registerAll(MultiTypePool pool) {
        for (int i = 0; i < pool.getContents().size(); i++) {
            delegate.register(pool.getContents().get(i), pool.getProviders().get(i));
        }
    }

    @Override
    public void register(@NonNull Class<?> clazz, @NonNull ItemViewProvider provider) {
        provider.adapter = this;
        delegate.register(clazz, provider);
    }


    @Override
    public int indexOf(Class<?> clazz) throws ProviderNotFoundException {
        int index = delegate.indexOf(clazz);
        // A negative index means no provider for the class; when L.isEnable() is true it throws,
        // otherwise the row falls back to the Empty type.
        if (index >= 0) {
            return index;
        } else {
            if (L.isEnable()) {
                throw new ProviderNotFoundException(clazz);
            } else {
                return delegate.indexOf(Empty.class);
            }
        }
    }

    @Override
    public ArrayList<Class<?>> getContents() {
        return delegate.getContents();
    }

    @Override
    public ArrayList<ItemViewProvider> getProviders() {
        return delegate.getProviders();
    }

    @NonNull
    @Override
    public ItemViewProvider getProviderByIndex(int index) {
        return delegate.getProviderByIndex(index);
    }

    @Override
    public <T extends ItemViewProvider> T getProviderByClass(@NonNull Class<?> clazz) {
        return delegate.getProviderByClass(clazz);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lookup or provider failures are ignored so a recycle callback cannot stop the list.
        try {
            getProviderByIndex(holder.getItemViewType()).onViewRecycled(holder);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        try {
            return getProviderByIndex(holder.getItemViewType()).onFailedToRecycleView(holder);
        } catch (Throwable ignored) {
            // Reports the holder as not recyclable when the provider lookup or call fails.
            return false;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            getProviderByIndex(holder.getItemViewType()).onViewAttachedToWindow(holder);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            getProviderByIndex(holder.getItemViewType()).onViewDetachedFromWindow(holder);
        } catch (Throwable ignored) {

        }
    }

}
