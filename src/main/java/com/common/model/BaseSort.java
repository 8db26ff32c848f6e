package com.common.model;

/**
 * Base of the items shown in a letter-indexed list (sorted by their index letter).
 */
public abstract class BaseSort {
}
