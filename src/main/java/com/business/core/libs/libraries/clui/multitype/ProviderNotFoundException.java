package com.business.core.libs.libraries.clui.multitype;

/**
 * Thrown when an item's class has no registered provider.
 */
public class ProviderNotFoundException extends RuntimeException {

    public ProviderNotFoundException(Class<?> clazz) {
        super("Do you have registered the provider for " + clazz.getName() + " class in adapter/pool?");
    }
}
