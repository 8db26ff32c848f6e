/*
 * Declares a field annotation kept at runtime, so reflection can read a resource name, its type
 * and an ignore flag.
 */
package com.business.core.libs.libraries.clui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为字段指定资源名称及资源类型
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceName {

    String value() default "";

    String type() default "id";

    boolean ignore() default false;
}
