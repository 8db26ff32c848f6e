/*
 * Plain holder; AndroidPaySDK needs seType to be non-empty on ConstantDefine's shared instance
 * before it pays.
 */
package com.business.core.libs.tools.pay.model;

public class AndroidPayModel {
    public String seName;
    public int resDrawableId;
    public String seType;
}
