/*
 * Marks the method ClPermission calls with the Permission on granted; RUNTIME retention makes it
 * visible to reflection.
 */
package com.business.core.libs.permission.support.annon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MainPermission {
}
