package android.support.shadow.interfaces;

import android.support.shadow.bean.InformationEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public interface AdApi {

    // request parameters are sent as form fields in the POST body
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postAdRequest(@Url String requestUrl,
                                  @Field("softtype") String softtype,
                                  @Field("softname") String softname,
                                  @Field("fr_url") String frUrl,
                                  @Field("gg_url") String ggUrl,
                                  @Field("gg_id") String ggId,
                                  @Field("ime") String ime,
                                  @Field("appqid") String appqid,
                                  @Field("apptypeid") String apptypeid,
                                  @Field("ver") String ver,
                                  @Field("os") String os,
                                  @Field("ttaccid") String ttaccid,
                                  @Field("appver") String appver,
                                  @Field("deviceid") String deviceid,
                                  @Field("accurateurl") String accurateurl,
                                  @Field("pgtype") String pgtype,
                                  @Field("adpgnum") String adpgnum,
                                  @Field("adidx") String adidx,
                                  @Field("dspver") String dspver,
                                  @Field("apiver") String apiver,
                                  @Field("isretreatad") String isretreatad,
                                  @Field("Status") String status,
                                  @Field("vendor") String vendor,
                                  @Field("network") String network,
                                  @Field("operatortype") String operatortype,
                                  @Field("position") String position,
                                  @Field("city") String city,
                                  @Field("isdownload") String isdownload,
                                  @Field("isfirst") String isfirst,
                                  @Field("slotidval") String slotidval,
                                  @Field("frequency") String frequency,
                                  @Field("deepness") String deepness,
                                  @Field("reqtime") String reqtime,
                                  @Field("timerunner") String timerunner,
                                  @Field("isflagship") String isflagship,
                                  @Field("iscustomimei") String iscustomimei,
                                  @Field("gametype") String gametype,
                                  @Field("userpath") String userpath,
                                  @Field("appid") String appid,
                                  @Field("tagid") String tagid,
                                  @Field("oaid") String oaid,
                                  @Field("aaid") String aaid,
                                  @Field("template") String template,
                                  @Field("isfclose") String isfclose,
                                  @Field("adswidth") int adsWidth,
                                  @Field("adsheight") int adsHeight, @Field("adsdown_x") int adsDownX, @Field("adsdown_y") int adsDownY,
                                  @Field("srcplat") String srcplat,
                                  @Field("srcqid") String srcqid);


    /**
     * Unlike postAdRequest, this call puts the user agent both in the User-Agent header and in the
     * useragent form field, and a null header value leaves the header out. Several values travel
     * under other names here: imei rather than ime, qid rather than appqid, typeid rather than
     * apptypeid. Arguments therefore cannot be carried between the two calls by field name alone.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postAdClientRequest(@Url String requestUrl,
                                  @Header("User-Agent") String userAgent,
                                  @Field("softtype") String softtype,
                                  @Field("softname") String softname,
                                  @Field("position") String position,
                                  @Field("adv_id") String advId,
                                  @Field("imei") String imei,
                                  @Field("qid") String qid,
                                  @Field("typeid") String typeid,
                                  @Field("ver") String ver,
                                  @Field("ttaccid") String ttaccid,
                                  @Field("deviceid") String deviceid,
                                  @Field("os") String os,
                                  @Field("newstype") String newstype,
                                  @Field("from") String from,
                                  @Field("to") String to,
                                  @Field("idx") String idx,
                                  @Field("refer") String refer,
                                  @Field("isclientreport") String isclientreport,
                                  @Field("reporturl") String reporturl,
                                  @Field("reqtype") String reqtype,
                                  @Field("pgnum") String pgnum,
                                  @Field("lat") String lat,
                                  @Field("lng") String lng,
                                  @Field("coordtime") String coordtime,
                                  @Field("useragent") String useragent,
                                  @Field("apiver") String apiver,
                                  @Field("isretreatad") String isretreatad,
                                  @Field("vendor") String vendor,
                                  @Field("network") String network,
                                  @Field("operatortype") String operatortype,
                                  @Field("city") String city,
                                  @Field("isdownload") String isdownload,
                                  @Field("isfirst") String isfirst,
                                  @Field("ishbicon") String ishbicon,
                                  @Field("slotidval") String slotidval,
                                  @Field("frequency") String frequency,
                                  @Field("deepness") String deepness,
                                  @Field("reqtime") String reqtime,
                                  @Field("timerunner") String timerunner,
                                  @Field("isflagship") String isflagship,
                                  @Field("iscustomimei") String iscustomimei,
                                  @Field("gametype") String gametype,
                                  @Field("userpath") String userpath,
                                  @Field("oaid") String oaid,
                                  @Field("aaid") String aaid,
                                  @Field("template") String template,
                                  @Field("isfclose") String isfclose);


    @POST
    @FormUrlEncoded
    Call<ResponseBody> postCache(@Url String url, @FieldMap Map<String, String> params);

    /**
     * A plain GET of the given URL; any query string must already be part of url.
     */
    @GET
    Call<ResponseBody> getAd(@Url String url);


    /**
     * Same as getAd, but sets the User-Agent header per call; a null ua leaves the header out.
     */
    @GET
    Call<ResponseBody> getAdWithUserAgent(@Url String url, @Header("User-Agent") String ua);



    /**
     * The return type is rx.Observable, not Call, so this call cannot stand in where the other methods'
     * results are expected.
     */
    @FormUrlEncoded
    @POST
    rx.Observable<ResponseBody> postAdRxRequest(@Url String requestUrl,
                                    @Field("ime") String ime,
                                    @Field("os") String os,
                                    @Field("uniqueid") String uniqueid,
                                    @Field("apptypeid") String apptypeid,
                                    @Field("aaid") String aaid,
                                    @Field("oaid") String oaid);


    /**
     * The result is declared as InformationEntity rather than ResponseBody, so changes to that class change
     * what this call yields.
     */
    @FormUrlEncoded
    @POST
    Call<InformationEntity> getInformation(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Same shape as getInformation, but the parameter is declared as HashMap, so a caller holding
     * some other Map must copy it first. Parsing into InformationEntity needs a converter
     * registered on the Retrofit instance, since ResponseBody is among the few types that work
     * without one.
     */
    @FormUrlEncoded
    @POST
    Call<InformationEntity> postAdForm(@Url String url, @FieldMap HashMap<String, String> params);



    /**
     * Same form post as postCache and the same raw response; in this interface the two differ only
     * by name.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postAdParams(@Url String url,
                                 @FieldMap Map<String, String> params);

}
