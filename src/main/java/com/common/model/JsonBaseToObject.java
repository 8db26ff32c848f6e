package com.common.model;

import java.util.List;

/**
 * Envelope of the older JSON responses whose payload holds a list; getListData returns that
 * list, or null when the payload is missing.
 */
public abstract class JsonBaseToObject extends JsonBaseResult {

    public abstract List<?> getListData();
}
