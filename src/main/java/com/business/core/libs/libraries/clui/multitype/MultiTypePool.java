/*
 * Maps item classes to view providers through two lists kept side by side, where a class's
 * position is its view type. register either replaces the provider at an existing class's position
 * or appends to both lists together, so the lists stay the same length and a class keeps its first
 * index. Lookups try the exact class first, then any registered supertype, and getProviderByClass
 * turns a miss into ProviderNotFoundException.
 */
package com.business.core.libs.libraries.clui.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * List-backed TypePool. Registering a class again replaces its provider and keeps its index.
 */
public class MultiTypePool implements TypePool {

    /**
     * Entry i here belongs with entry i of providers; this pairing is what makes an index usable
     * as a view type.
     */
    private final ArrayList<Class<?>> contents = new ArrayList<>();
    private final ArrayList<ItemViewProvider> providers = new ArrayList<>();

    @Override
    public void register(@NonNull Class<?> clazz, @NonNull ItemViewProvider provider) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            contents.add(clazz);
            providers.add(provider);
        }
    }

    /**
     * Exact class first, then the first registered superclass or interface of clazz.
     */
    @Override
    public int indexOf(Class<?> clazz) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        // Scans in registration order, so the earliest matching supertype wins: with Object
        // registered before CharSequence, a String resolves to Object's index.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ArrayList<Class<?>> getContents() {
        // Returns the live list, so changes made through it alter the pool itself.
        return contents;
    }

    @Override
    public ArrayList<ItemViewProvider> getProviders() {
        return providers;
    }

    @NonNull
    @Override
    public ItemViewProvider getProviderByIndex(int index) {
        return providers.get(index);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ItemViewProvider> T getProviderByClass(@NonNull Class<?> clazz) {
        int index = indexOf(clazz);
        if (index < 0) {
            throw new ProviderNotFoundException(clazz);
        }
        return (T) providers.get(index);
    }
}
