package com.business.core.libs.libraries.clui.multitype.list.model;

/**
 * Marker item for the header row (HeadProvider draws the header view there).
 */
public class Head {
}
