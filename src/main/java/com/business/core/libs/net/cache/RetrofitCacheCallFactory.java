/*
 * Adapts Retrofit Call return types so GET requests can be served from an OkHttp cache according
 * to a per-method CacheStrategy annotation. Retrofit asks get() for an adapter; adapt() wraps each
 * Call in CacheCallImpl, which reads the strategy and validity time from the method annotations.
 * On enqueue, it either passes straight through to the delegate or reads the cache on a worker
 * thread and then decides whether to deliver the cached result, call the network, or both. Every
 * user callback is posted to the callback executor, which the first constructor sets to
 * AndroidExecutor.
 */
package com.business.core.libs.net.cache;

import android.os.AsyncTask;
import android.util.Log;

import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.clutils.utils.StringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;

import okhttp3.CacheDelegate;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Retrofit;

public class RetrofitCacheCallFactory extends CallAdapter.Factory {


    private CacheDelegate cacheDelegate;

    private final Executor mainThreadExecutor;
    private final Executor threadExecutor;
    /**
     * Query parameter names that, when present with a non-empty value, bypass caching. The first
     * constructor leaves this null, so it never bypasses on parameters.
     */
    private String[] noCacheParams;

    public RetrofitCacheCallFactory(CacheDelegate cacheDelegate){
        this.mainThreadExecutor = new AndroidExecutor();
        this.threadExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        this.cacheDelegate = cacheDelegate;
    }

    public RetrofitCacheCallFactory(CacheDelegate cacheDelegate, Executor mainThreadExecutor, Executor threadExecutor, String[] noCacheParams){
        this.cacheDelegate = cacheDelegate;
        this.mainThreadExecutor = mainThreadExecutor;
        this.threadExecutor = threadExecutor;
        this.noCacheParams = noCacheParams;
    }

    @Override
    public CallAdapter<?, Call<?>> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        // Returning null lets Retrofit try the next adapter factory for non-Call return types.
        if(getRawType(returnType) != Call.class){
            return null;
        }
        if(!(returnType instanceof ParameterizedType)){
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // For Call<? extends Foo> this yields Foo, the type the converter produces from both
        // cached and network bodies.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object,Call<?>>(){
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                return new CacheCallImpl<>(mainThreadExecutor,threadExecutor, call, responseType(),annotations,retrofit,cacheDelegate, noCacheParams);
            }
        };
    }


    private static class CacheCallImpl<T> implements Call<T> {
        /**
         * Every callback to the caller, whether from the cache or the network, is run through this
         * executor.
         */
        private final Executor callbackExecutor;//主线程处理回调接口的executor
        private final Executor threadExecutor;//异步线程处理回调方法的executor
        private final Annotation[] annotations;
        private final Retrofit retrofit;
        private final Call<T> delegate;
        private Type responseType;
        private int cacheStrategy;
        private String[] noCacheParams;
        private CacheDelegate cacheDelegate;
        /**
         * Captured once at construction; the cache key, query-parameter checks and method check in
         * enqueue all use this request.
         */
        private Request request;
        private HttpUrl originalUrl;
        private long cacheValidityTime;

        public CacheCallImpl(Executor callbackExecutor, Executor threadExecutor, Call<T> delegate, Type responseType, Annotation[] annotations, Retrofit retrofit, CacheDelegate cacheDelegate, String[] noCacheParams) {
            this.callbackExecutor = callbackExecutor;
            this.threadExecutor = threadExecutor;
            this.delegate = delegate;
            this.responseType = responseType;
            this.annotations = annotations;
            this.retrofit = retrofit;
            this.cacheDelegate = cacheDelegate;
            this.noCacheParams = noCacheParams;

            //获取request
            request = delegate.request();
            if(request != null){
                originalUrl = request.url();
            }

            //如果注解中有，则使用注解中的
            if (annotations != null) {
                for (int i = 0; i < annotations.length; i++) {
                    Annotation annotation = annotations[i];
                    if (annotation instanceof CacheStrategy) {
                        CacheStrategy cacheStrategyAnnotation = (CacheStrategy) annotation;
                        cacheStrategy = cacheStrategyAnnotation.value();
                        // For example, validityTime 5 with TimeUnit.SECONDS gives 5000 ms. The
                        // default of Integer.MAX_VALUE ms is about 24.8 days.
                        cacheValidityTime = cacheStrategyAnnotation.timeUnit().toMillis(cacheStrategyAnnotation.validityTime());//将有效时间统一转为毫秒数
                        break;
                    }
                }
            }

            // Suspend functions reach Retrofit with a trailing Continuation parameter, and the
            // Invocation tag exposes the declared method, so finding that parameter marks a
            // coroutine call. A non-suspend method keeps CACHE_THEN_NETWORK_2, and then it
            // receives both the cached result and the network result.
            if (cacheStrategy == CacheStrategy.CACHE_THEN_NETWORK_2) {
                // 判断是否为协程方法
                Invocation invocation = request.tag(Invocation.class);
                boolean isSuspendFunc = false;
                if (invocation != null) {
                    Type[] genericParameterTypes = invocation.method().getGenericParameterTypes();
                    for (Type genericParameterType : genericParameterTypes) {
                        if (getRawType(genericParameterType) == Continuation.class) {
                            isSuspendFunc = true;
                            break;
                        }
                    }
                }
                if(isSuspendFunc){
                    L.d("由于是协程方法 缓存策略CACHE_THEN_NETWORK_2 降级成 CACHE_THEN_NETWORK");
                    cacheStrategy = CacheStrategy.CACHE_THEN_NETWORK;
                }
            }
        }

        private void enqueueWithCache(final Callback<T> callback) {
            //在线程池中线程去获取缓存
            Runnable taskRunnable = new Runnable() {
                @Override
                public void run() {
                    Response cacheRawResponse = null;
                    boolean isValidCache = false;//缓存是否有效
                    Runnable cacheCallbackRunnable = null;//需要缓存处理继续往下执行时，准备的回调runnable。
                    try {
                        // This runs on threadExecutor, so the cache read and the body conversion
                        // stay off the callback thread.
                        cacheRawResponse = cacheDelegate.get(request);
                        if (cacheRawResponse == null) {
                            L.d("缓存没有找到");
                            isValidCache = false;
                        } else {
                            long lastAccessMillis = System.currentTimeMillis();

                            L.d("新鲜度: " + (lastAccessMillis - cacheRawResponse.receivedResponseAtMillis()));
                            //如果缓存新鲜度超过validityTime则认为缓存过期
                            isValidCache = !(lastAccessMillis - cacheRawResponse.receivedResponseAtMillis() > cacheValidityTime);

                            if (isValidCache) {
                                Object cacheResult = retrofit.responseBodyConverter(responseType, annotations).convert(cacheRawResponse.body());
                                // A converter that yields null makes the cache count as absent, so
                                // the network result is delivered as it would be with no cache.
                                if(cacheResult == null){
                                    isValidCache = false;
                                    L.d("无效缓存");
                                }else{
                                    final retrofit2.Response cacheResponse = retrofit2.Response.success(cacheResult);
                                    // This runnable is built even for NETWORK_ELSE_CACHE, so
                                    // onFailure below can deliver the cached result if the network
                                    // fails.
                                    cacheCallbackRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                L.d("缓存callback");
                                                callback.onResponse(CacheCallImpl.this, cacheResponse);
                                            } catch (Throwable e) {
                                                L.d("缓存callback 废弃，协程已取消: " + e.getMessage());
                                            }
                                        }
                                    };

                                    if (cacheStrategy != CacheStrategy.NETWORK_ELSE_CACHE) {
                                        //回调缓存的结果
                                        L.d("命中缓存: " + cacheRawResponse.toString());
                                        callbackExecutor.execute(cacheCallbackRunnable);
                                    } else {
                                        L.d("缓存策略NETWORK_ELSE_CACHE 不进行缓存callback");
                                    }
                                    if (cacheStrategy == CacheStrategy.CACHE_ELSE_NETWORK) {
                                        L.d("缓存策略CACHE_ELSE_NETWORK 有效时间内命中直接返回不再请求网络");
                                        // Returning here skips the network request entirely; the
                                        // caller only ever sees the cached response.
                                        return;
                                    }
                                }
                            } else {
                                L.d("缓存过期");
                                // The expired response is closed to release its body before the
                                // network request goes ahead.
                                cacheRawResponse.close();
                            }
                        }
                    } catch (Exception cacheException) {
                        isValidCache = false;
                        L.d("去读缓存出错");
                        cacheException.printStackTrace();
                    }

                    // These final copies let the anonymous callback below see the outcome of the
                    // cache step.
                    final boolean isValidCachePrepareGoOn = isValidCache;
                    final Runnable cacheCallbackRunnablePrepareGoOn = cacheCallbackRunnable;
                    L.d("开始网络请求");
                    delegate.enqueue(new Callback<T>() {
                        @Override
                        public void onResponse(final Call<T> call, final retrofit2.Response<T> response) {
                            L.d("请求成功");
                            // The caller already had the cached result, so the network response is
                            // dropped rather than delivered a second time.
                            if (cacheStrategy == CacheStrategy.CACHE_THEN_NETWORK && isValidCachePrepareGoOn) {
                                L.d("缓存策略CACHE_THEN_NETWORK 有效时间内命中缓存更新后不再callback");
                                return;
                            }
                            // This cancellation check runs on the network callback thread before
                            // posting; the plain path checks it later, inside the posted runnable.
                            if (delegate.isCanceled()) {
                                return;
                            }
                            final Runnable netWorkSuccessRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Exceptions from the caller's callback are logged and
                                    // swallowed, so they do not propagate out of the callback
                                    // executor's task.
                                    try {
                                        Log.e("CY-NET","网络callback " + "[" + response.code() + "] " + call.request().url());
                                        if (!response.isSuccessful()) {
                                            Log.e("CY-NET","非2xx接口: " + call.request().url() + " code=" + response.code());
                                        }
                                        callback.onResponse(CacheCallImpl.this, response);
                                    } catch (Throwable e) {
                                        L.d("callback 废弃，协程已取消: " + e.getMessage());
                                    }
                                }
                            };
                            callbackExecutor.execute(netWorkSuccessRunnable);
                        }

                        @Override
                        public void onFailure(Call<T> call, final Throwable throwable) {
                            L.d("请求失败" + throwable.getMessage());
                            // A cached runnable exists only when a valid cache was found, so a
                            // failure with no cache still reaches onFailure.
                            if (cacheStrategy == CacheStrategy.NETWORK_ELSE_CACHE && cacheCallbackRunnablePrepareGoOn != null) {
                                L.d("缓存策略NETWORK_ELSE_CACHE 请求失败使用缓存回调");
                                callbackExecutor.execute(cacheCallbackRunnablePrepareGoOn);
                            } else {
                                //回调onFailure
                                final Runnable finalRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.onFailure(CacheCallImpl.this, throwable);
                                        } catch (Throwable e) {
                                            L.d("callback 废弃，协程已取消: " + e.getMessage());
                                        }
                                    }
                                };
                                callbackExecutor.execute(finalRunnable);
                            }
                        }
                    });
                }
            };
            //在线程池中线程去获取缓存
            threadExecutor.execute(taskRunnable);
        }


        @Override
        public void enqueue(Callback<T> callback) {

            if (callback == null) {
                // A null callback is replaced with a SimpleCallback so the later code never has to
                // check for null.
                callback = new SimpleCallback<T>();
            }
            boolean isNoCacheParam = false;
            if (noCacheParams != null) {
                // For example, with noCacheParams {"t"}, a URL carrying t=1 bypasses the cache,
                // while t= with an empty value does not.
                for (String param : noCacheParams) {
                    String paramVal = request.url().queryParameter(param);
                    if(StringUtils.isNotEmpty(paramVal)){
                        isNoCacheParam = true;
                        break;
                    }
                }
            }
            // Only GET requests with a strategy set go through the cache; everything else is
            // delegated, with callbacks moved onto the callback executor.
            if (isNoCacheParam || !request.method().equals("GET") || cacheStrategy <= 0) {
                //不需要缓存处理，则走正常代理请求。
                final Callback<T> realCallback = callback;
                delegate.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(final Call<T> call, final retrofit2.Response<T> response) {
                        final Runnable finalRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Checked when the posted task runs, so a call cancelled after
                                    // the response arrived but before delivery gets no callback.
                                    if (CacheCallImpl.this.delegate.isCanceled()) {
                                        return;
                                    }
                                    Log.e("CY-NET", "网络callback " + "[" + response.code() + "] " + call.request().url());
                                    if (!response.isSuccessful()) {
                                        Log.e("CY-NET", "非2xx接口: " + call.request().url() + " code=" + response.code());
                                    }
                                    realCallback.onResponse(CacheCallImpl.this, response);
                                } catch (Throwable e) {
                                    L.d("callback 废弃，协程已取消: " + e.getMessage());
                                }
                            }
                        };
                        callbackExecutor.execute(finalRunnable);
                    }

                    @Override
                    public void onFailure(Call<T> call, final Throwable throwable) {
                        Runnable finalRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    realCallback.onFailure(CacheCallImpl.this, throwable);
                                } catch (Throwable e) {
                                    L.d("callback 废弃，协程已取消: " + e.getMessage());
                                }
                            }
                        };
                        callbackExecutor.execute(finalRunnable);
                    }
                });
            } else {
                //需要缓存处理
                enqueueWithCache(callback);
            }

        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public retrofit2.Response<T> execute() throws IOException {
            // Synchronous execution goes straight to the delegate; no cache strategy applies.
            return delegate.execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // The clone wraps a cloned delegate, so its request is captured afresh and its
            // annotations are read again, giving the same strategy.
            return new CacheCallImpl<T>(callbackExecutor,threadExecutor, delegate.clone(),responseType,annotations,retrofit,cacheDelegate, noCacheParams);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

    }
}
