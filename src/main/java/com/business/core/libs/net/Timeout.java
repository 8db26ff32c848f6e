package com.business.core.libs.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a Retrofit method to give its calls their own timeouts, in milliseconds. A value of 0 or
 * less keeps the client's default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Timeout {

    int connectTimeout() default -1;

    int readTimeout() default -1;

    int writeTimeout() default -1;
}
