package com.common.model.bean;

/**
 * One share line of the share list.
 */
public class ShareLineEntity {
}
