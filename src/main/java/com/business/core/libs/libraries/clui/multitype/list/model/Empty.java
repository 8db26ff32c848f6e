package com.business.core.libs.libraries.clui.multitype.list.model;

/**
 * Marker item for an empty list row (EmptyProvider draws it as a 0×0 view).
 */
public class Empty {
}
