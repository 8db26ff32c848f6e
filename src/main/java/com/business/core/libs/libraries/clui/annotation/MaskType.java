package com.business.core.libs.libraries.clui.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 蒙版类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MaskType {
}
