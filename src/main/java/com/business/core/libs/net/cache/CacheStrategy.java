package com.business.core.libs.net.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Put on a Retrofit interface method to pick how RetrofitCacheCallFactory combines cached and
 * network responses.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheStrategy {

    /**
     * 先使用缓存，缓存不存在的时候，再加载网络
     */
    int CACHE_ELSE_NETWORK = 0x01;

    /**
     * 先回调缓存，缓存有效时网络返回后不再回调
     */
    int CACHE_THEN_NETWORK = 0x02;
    /**
     * 协程方法会降级为 CACHE_THEN_NETWORK
     */
    @Deprecated
    int CACHE_THEN_NETWORK_2 = 0x04;

    /**
     *  use network data; if the network fails, use cache data within the validity time
     */
    int NETWORK_ELSE_CACHE = 0x08;

    /**
     * Matched by equality against the constants above, not as bit flags; 0 or less turns caching
     * off.
     */
    int value();

    /**
     * 当前缓存自定义的有效时间，默认一直有效
     */
    long validityTime() default Integer.MAX_VALUE;

    /**
     * 有效缓存的时间单位，默认为毫秒
     */
    TimeUnit timeUnit() default TimeUnit.MILLISECONDS;

}
