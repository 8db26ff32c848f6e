/*
 * Declares a field annotation kept at runtime, so reflection can read its resource Id and ignore
 * flag.
 */
package com.business.core.libs.libraries.clui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为字段指定资源Id
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceId {

    int value() default 0;

    boolean ignore() default false;
}
