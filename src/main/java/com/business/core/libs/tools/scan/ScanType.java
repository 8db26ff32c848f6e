package com.business.core.libs.tools.scan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface
 * <p>说明 : 识别类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ScanType {
}
