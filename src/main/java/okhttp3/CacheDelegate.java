package okhttp3;

/**
 * Lets RetrofitCacheCallFactory read a stored response from an OkHttp Cache. Placed in package
 * okhttp3 because OkHttp 4 keeps Cache.get internal (compiled as the public get$okhttp).
 */
public class CacheDelegate {

    private final Cache cache;

    public CacheDelegate(Cache cache) {
        this.cache = cache;
    }

    /**
     * The stored response for the request, or null when there is none or it cannot be read.
     */
    public Response get(Request request) {
        try {
            return cache.get$okhttp(request);
        } catch (Exception e) {
            return null;
        }
    }
}
