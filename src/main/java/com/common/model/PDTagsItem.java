package com.common.model;

/**
 * One tag of a PD content item.
 */
public class PDTagsItem {
}
