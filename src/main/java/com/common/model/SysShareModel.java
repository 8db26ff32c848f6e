/*
 * Plain data holding a single cid string.
 */
package com.common.model;

public class SysShareModel {
    public String cid;
}
