/*
 * Retrofit interface with a single GET to app/auth that sends nvs_token and sdkappid as query
 * parameters and returns a JsonObjectHolder wrapping an NVSModel. The HOST annotation lists the
 * test, pre and release base URLs, all set to the same value here.
 */
package com.velvotec.club.api;

import com.business.core.libs.net.HOST;
import com.business.model.JsonObjectHolder;
import com.business.model.NVSModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@HOST(testUrl = "https://service-nvs.example", preUrl = "https://service-nvs.example", releaseUrl = "https://service-nvs.example")
public interface NvsCLApi {

    @GET("app/auth")
    Call<JsonObjectHolder<NVSModel>> auth(@Query("nvs_token") String nvs_token, @Query("sdkappid") String sdkappid);

}
