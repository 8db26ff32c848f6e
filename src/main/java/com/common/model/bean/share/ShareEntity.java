package com.common.model.bean.share;

/**
 * Share settings of one audience (students or coaches) in ShareContent.
 */
public class ShareEntity {
}
