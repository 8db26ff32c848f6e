package com.common.model;

/**
 * One traffic sign of a section read from jk_mark_all.
 */
public class TrafficSignsModel {
}
