package com.business.core.libs.libraries.clui.multitype.list.model;

/**
 * Marker item for the footer row (FootProvider draws the footer view there).
 */
public class Foot {
}
