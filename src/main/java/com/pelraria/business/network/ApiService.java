/*
 * Declares the Retrofit endpoints that the senders build calls from. Every method takes its full
 * target through @Url, which replaces the base URL of whichever Retrofit instance created the
 * service. GET methods append the map as query parameters, form POST methods encode it as a
 * urlencoded body, and the Rx methods return RxJava 1 observables instead of Call objects.
 */
package com.pelraria.business.network;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {

    @GET
    Call<String> getWithParams(@Url String url, @QueryMap Map<String, String> params);

    @GET
    rx.Observable<String> getWithParamsRx(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Returns the raw body so the caller can stream the bytes rather than have a converter read
     * them into a string.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST
    rx.Observable<String> postFormRx(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Wrapping the body in Response lets subscribers also read the status code and headers.
     */
    @FormUrlEncoded
    @POST
    rx.Observable<Response<String>> postFormResponseRx(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Sends a prebuilt body without form encoding, which is how the gzip upload supplies its own
     * bytes.
     */
    @POST
    Call<String> uploadBody(@Url String url, @Body RequestBody body);

    /**
     * A form POST with a fixed set of named fields, where Retrofit leaves a null argument out of
     * the form.
     */
    @FormUrlEncoded
    @POST
    rx.Observable<Response<String>> submitDeviceInfo(@Url String url,
                                              @Field("imei") String imei,
                                              @Field("os") String os,
                                              @Field("ttaccid") String ttaccid,
                                              @Field("apptypeid") String apptypeid,
                                              @Field("version") String version,
                                              @Field("appqid") String appqid,
                                              @Field("position") String position,
                                              @Field("province") String province,
                                              @Field("haslogin") String haslogin,
                                              @Field("aaid") String aaid,
                                              @Field("oaid") String oaid);

}
