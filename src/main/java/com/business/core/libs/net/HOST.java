package com.business.core.libs.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a Retrofit interface to name its base URL per environment; CyData.create picks the one
 * matching the environment given to CyData.init.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HOST {

    /**
     * 生产环境地址
     */
    String releaseUrl();

    /**
     * 预发环境地址，为空时使用 releaseUrl
     */
    String preUrl() default "";

    /**
     * 测试环境地址，为空时使用 releaseUrl
     */
    String testUrl() default "";

    /**
     * -1 means no sign parameter; 1 also adds appid=1 (see CLSignInterceptor).
     */
    int signMethod() default -1;

    /**
     * Whether CLSignInterceptor adds the client and device parameters to requests for this host.
     */
    boolean needSystemParam() default true;

}
