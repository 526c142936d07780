package android.support.shadow.interfaces;

import android.support.shadow.bean.GLCacheAdResponce;
import android.support.shadow.bean.InformationEntity;

import com.pelraria.lib.retrofit2.b.c;
import com.pelraria.lib.retrofit2.b.d;
import com.pelraria.lib.retrofit2.b.e;
import com.pelraria.lib.retrofit2.b.f;
import com.pelraria.lib.retrofit2.b.i;
import com.pelraria.lib.retrofit2.b.o;
import com.pelraria.lib.retrofit2.b.w;
import com.pelraria.lib.retrofit2.b_2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.aa;

/**
 * Parameters are positional and almost all are String, so two swapped arguments still compile and
 * quietly trade values. Check order against the declaration when editing a caller. In
 * postAdRequest, adswidth, adsheight, adsdown_x and adsdown_y are the only ints, and "Status" is
 * the only capitalised key.
 */
public interface AdApi {

    // request parameters are sent as form fields in the POST body
    @e
    @o
    b_2<aa> postAdRequest(@w String requestUrl,
                                  @c(a = "softtype") String softtype,
                                  @c(a = "softname") String softname,
                                  @c(a = "fr_url") String frUrl,
                                  @c(a = "gg_url") String ggUrl,
                                  @c(a = "gg_id") String ggId,
                                  @c(a = "ime") String ime,
                                  @c(a = "appqid") String appqid,
                                  @c(a = "apptypeid") String apptypeid,
                                  @c(a = "ver") String ver,
                                  @c(a = "os") String os,
                                  @c(a = "ttaccid") String ttaccid,
                                  @c(a = "appver") String appver,
                                  @c(a = "deviceid") String deviceid,
                                  @c(a = "accurateurl") String accurateurl,
                                  @c(a = "pgtype") String pgtype,
                                  @c(a = "adpgnum") String adpgnum,
                                  @c(a = "adidx") String adidx,
                                  @c(a = "dspver") String dspver,
                                  @c(a = "apiver") String apiver,
                                  @c(a = "isretreatad") String isretreatad,
                                  @c(a = "Status") String status,
                                  @c(a = "vendor") String vendor,
                                  @c(a = "network") String network,
                                  @c(a = "operatortype") String operatortype,
                                  @c(a = "position") String position,
                                  @c(a = "city") String city,
                                  @c(a = "isdownload") String isdownload,
                                  @c(a = "isfirst") String isfirst,
                                  @c(a = "slotidval") String slotidval,
                                  @c(a = "frequency") String frequency,
                                  @c(a = "deepness") String deepness,
                                  @c(a = "reqtime") String reqtime,
                                  @c(a = "timerunner") String timerunner,
                                  @c(a = "isflagship") String isflagship,
                                  @c(a = "iscustomimei") String iscustomimei,
                                  @c(a = "gametype") String gametype,
                                  @c(a = "userpath") String userpath,
                                  @c(a = "appid") String appid,
                                  @c(a = "tagid") String tagid,
                                  @c(a = "oaid") String oaid,
                                  @c(a = "aaid") String aaid,
                                  @c(a = "template") String template,
                                  @c(a = "isfclose") String isfclose,
                                  @c(a = "adswidth") int adsWidth,
                                  @c(a = "adsheight") int adsHeight, @c(a = "adsdown_x") int adsDownX, @c(a = "adsdown_y") int adsDownY,
                                  @c(a = "srcplat") String srcplat,
                                  @c(a = "srcqid") String srcqid);


    /**
     * userAgent and useragent are separate parameters with different annotations; filling one does
     * not fill the other. Several keys differ from postAdRequest for similar values: "imei" versus
     * "ime", "qid" versus "appqid", "typeid" versus "apptypeid" and "pgnum" versus "adpgnum". A
     * set of values cannot be passed to both without renaming.
     */
    @e
    @o
    b_2<aa> postAdClientRequest(@w String requestUrl,
                                  @i(a = "User-Agent") String userAgent,
                                  @c(a = "softtype") String softtype,
                                  @c(a = "softname") String softname,
                                  @c(a = "position") String position,
                                  @c(a = "adv_id") String advId,
                                  @c(a = "imei") String imei,
                                  @c(a = "qid") String qid,
                                  @c(a = "typeid") String typeid,
                                  @c(a = "ver") String ver,
                                  @c(a = "ttaccid") String ttaccid,
                                  @c(a = "deviceid") String deviceid,
                                  @c(a = "os") String os,
                                  @c(a = "newstype") String newstype,
                                  @c(a = "from") String from,
                                  @c(a = "to") String to,
                                  @c(a = "idx") String idx,
                                  @c(a = "refer") String refer,
                                  @c(a = "isclientreport") String isclientreport,
                                  @c(a = "reporturl") String reporturl,
                                  @c(a = "reqtype") String reqtype,
                                  @c(a = "pgnum") String pgnum,
                                  @c(a = "lat") String lat,
                                  @c(a = "lng") String lng,
                                  @c(a = "coordtime") String coordtime,
                                  @c(a = "useragent") String useragent,
                                  @c(a = "apiver") String apiver,
                                  @c(a = "isretreatad") String isretreatad,
                                  @c(a = "vendor") String vendor,
                                  @c(a = "network") String network,
                                  @c(a = "operatortype") String operatortype,
                                  @c(a = "city") String city,
                                  @c(a = "isdownload") String isdownload,
                                  @c(a = "isfirst") String isfirst,
                                  @c(a = "ishbicon") String ishbicon,
                                  @c(a = "slotidval") String slotidval,
                                  @c(a = "frequency") String frequency,
                                  @c(a = "deepness") String deepness,
                                  @c(a = "reqtime") String reqtime,
                                  @c(a = "timerunner") String timerunner,
                                  @c(a = "isflagship") String isflagship,
                                  @c(a = "iscustomimei") String iscustomimei,
                                  @c(a = "gametype") String gametype,
                                  @c(a = "userpath") String userpath,
                                  @c(a = "oaid") String oaid,
                                  @c(a = "aaid") String aaid,
                                  @c(a = "template") String template,
                                  @c(a = "isfclose") String isfclose);


    /**
     * Fields come from params rather than fixed parameters, so the caller chooses every key.
     */
    @o
    @e
    b_2<aa> postCache(@w String url, @d Map<String, String> params);

    /**
     * Takes nothing but url, so everything the request needs must already be in that string.
     */
    @f
    b_2<aa> getAd(@w String url);


    /**
     * Same as getAd plus one value annotated "User-Agent".
     */
    @f
    b_2<aa> getAdWithUserAgent(@w String url, @i(a = "User-Agent") String ua);



    /**
     * The return type is rx.b_2, not b_2, so this call cannot stand in where the other methods'
     * results are expected.
     */
    @e
    @o
    rx.b_2<aa> postAdRxRequest(@w String requestUrl,
                                    @c(a = "ime") String ime,
                                    @c(a = "os") String os,
                                    @c(a = "uniqueid") String uniqueid,
                                    @c(a = "apptypeid") String apptypeid,
                                    @c(a = "aaid") String aaid,
                                    @c(a = "oaid") String oaid);


    /**
     * The result is declared as InformationEntity rather than aa, so changes to that class change
     * what this call yields.
     */
    @e
    @o
    b_2<InformationEntity> getInformation(@w String url, @d Map<String, String> params);

    /**
     * Requires a HashMap, not any Map, so a caller holding another Map type must copy into a
     * HashMap first.
     */
    @e
    @o
    b_2<GLCacheAdResponce> postAdForm(@w String url, @d HashMap<String, String> params);



    /**
     * Same shape as postCache; the two differ only in name and annotation order.
     */
    @e
    @o
    b_2<aa> postAdParams(@w String url,
                                 @d Map<String, String> params);

}
