/*
 * Encrypts the body of selected requests with an RSAHelper before they are sent. A request is
 * selected either by the CL-ENCRYPT header set to 1 on a POST, or by a Retrofit service method
 * carrying @RequestBodyEncrypt, which is found through the request's Invocation tag. The body is
 * read as UTF-8 text and replaced by its encrypted form under the same content type. The URL also
 * gets cl_encrypt=1.
 */
package com.business.core.libs.net;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Invocation;

public class CLEncryptInterceptor implements Interceptor {

    @Deprecated
    public static final String CL_ENCRYPT = "CL-ENCRYPT";

    private RSAHelper rsaHelper;

    public CLEncryptInterceptor(RSAHelper rsaHelper) {
        this.rsaHelper = rsaHelper;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean needEncrypt = false;
        String value = request.header(CL_ENCRYPT);
        if ("1".equals(value) && "POST".equals(request.method())) {
            // 接口定位字段，也是控制加密开关，没添加或者不为1，不会走加密
            needEncrypt = true;
        }

        if (!needEncrypt) {
            // The annotation route applies to any HTTP method, not only POST. It is checked only
            // when the header did not already select the request.
            final Invocation tag = request.tag(Invocation.class);
            if (tag != null) {
                final RequestBodyEncrypt annotation = tag.method().getAnnotation(RequestBodyEncrypt.class);
                needEncrypt = annotation != null;
            }
        }

        if (needEncrypt) {
            // 加密
            RequestBody requestBody = request.body();
            // A missing or multipart body is sent unchanged, and the CL-ENCRYPT header stays on
            // the request.
            if (requestBody == null || requestBody instanceof MultipartBody) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            // 移除加密标识
            builder.removeHeader(CL_ENCRYPT);
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                String source = buffer.readString(StandardCharsets.UTF_8);

                String encrypt = rsaHelper.encrypt(source);
                // The encrypted text keeps the original content type, and the rebuilt request keeps
                // its original method.
                requestBody = RequestBody.create(requestBody.contentType(), encrypt);
                builder.method(request.method(), requestBody);
            } catch (IOException e) {
                // An IOException passes through as it is. Any other failure during encryption is
                // wrapped, because intercept can only throw IOException.
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                buffer.close();
            }

            // The cl_encrypt=1 query parameter is added only after the body has been replaced, so
            // it appears only on requests whose body was encrypted.
            final HttpUrl newUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("cl_encrypt", "1")
                    .build();
            builder.url(newUrl);
            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }
}
