package com.pelraria.business.network;

import com.pelraria.lib.retrofit2.Call;
import com.pelraria.lib.retrofit2.Response;
import com.pelraria.lib.retrofit2.http.Body;
import com.pelraria.lib.retrofit2.http.Field;
import com.pelraria.lib.retrofit2.http.FieldMap;
import com.pelraria.lib.retrofit2.http.FormUrlEncoded;
import com.pelraria.lib.retrofit2.http.GET;
import com.pelraria.lib.retrofit2.http.POST;
import com.pelraria.lib.retrofit2.http.QueryMap;
import com.pelraria.lib.retrofit2.http.Url;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {

    @GET
    Call<String> getWithParams(@Url String url, @QueryMap Map<String, String> params);

    @GET
    rx.b_2<String> getWithParamsRx(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Returns ResponseBody, so the raw bytes are not run through the String converter.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST
    rx.b_2<String> postFormRx(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST
    rx.b_2<Response<String>> postFormResponseRx(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Not form-encoded: the RequestBody supplies its own content type and bytes.
     */
    @POST
    Call<String> uploadBody(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    rx.b_2<Response<String>> submitDeviceInfo(@Url String url,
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
