package com.business.core.libs.libraries.clui.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Registry of item classes and the providers that draw them; a class's index is its view type.
 */
public interface TypePool {

    void register(@NonNull Class<?> clazz, @NonNull ItemViewProvider provider);

    /**
     * View type of clazz, or -1 when it has no provider.
     */
    int indexOf(Class<?> clazz);

    ArrayList<Class<?>> getContents();

    ArrayList<ItemViewProvider> getProviders();

    @NonNull
    ItemViewProvider getProviderByIndex(int index);

    <T extends ItemViewProvider> T getProviderByClass(@NonNull Class<?> clazz);
}
