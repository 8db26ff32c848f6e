package com.common.model.bean;

/**
 * One news category tip.
 */
public class NewsClassifyEntity {
}
