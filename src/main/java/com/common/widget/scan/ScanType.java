package com.common.widget.scan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Empty, source-retained annotation that is dropped at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScanType {
}
