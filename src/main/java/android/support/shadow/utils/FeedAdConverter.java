/*
 * Converts a TTFeedAd into a MaterialBean. Public getters fill the image mode, title, description,
 * image URLs and icon. A chain of reflective reads over private fields then fills the landing
 * page, ad id, download URL, app name and package name. Each Field is looked up once and kept in a
 * static field for later calls. A failure anywhere in that chain is caught, so the bean keeps
 * whatever was filled before the failure.
 */
package android.support.shadow.utils;

import android.support.shadow.bean.MaterialBean;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;

public class FeedAdConverter {

    public static MaterialBean toMaterialBean(TTFeedAd ttFeedAd) {
        MaterialBean materialBean;
        materialBean = new MaterialBean();
        materialBean.imageMode = ttFeedAd.getImageMode();

        materialBean.title = ttFeedAd.getTitle();
        materialBean.desc = ttFeedAd.getDescription();

        List<TTImage> mImageList = ttFeedAd.getImageList();

        // The image URLs are stored as JSON array text, such as ["u1","u2"]; a null or empty list
        // leaves imageUrl unset.
        if (mImageList != null && !mImageList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (TTImage ttImage : mImageList) {
                jsonArray.put(ttImage.getImageUrl());
            }
            materialBean.imageUrl = jsonArray.toString();
        }

        TTImage iconUrl = ttFeedAd.getIcon();
        if (iconUrl != null) {
            materialBean.iconUrl = iconUrl.getImageUrl();
        }


        // Each step reads a named private field from the object returned by the previous step. A
        // lookup that finds nothing returns null, so setAccessible throws and the outer catch ends
        // the chain. The cache stays null, and the lookup is tried again on the next call.
        try{
            if(adInfoField == null){
                adInfoField = findDeclaredField(ttFeedAd, "g");
                adInfoField.setAccessible(true);
            }

            // Cached Field objects belong to the class of the first object seen. If a later ad has
            // a different class, Field.get throws IllegalArgumentException, which the catch
            // absorbs.
            Object adInfo = adInfoField.get(ttFeedAd);

            if(innerInfoField == null){
                innerInfoField = findDeclaredField(adInfo, "a");
                innerInfoField.setAccessible(true);
            }

            Object innerInfo = innerInfoField.get(adInfo);

            if(landingPageField == null){
                landingPageField = findDeclaredField(innerInfo, "d");
                landingPageField.setAccessible(true);
            }

            materialBean.landingPageUrl = (String)landingPageField.get(innerInfo);

            if(adIdField == null){
                adIdField = findDeclaredField(innerInfo, "l");
                adIdField.setAccessible(true);
            }

            materialBean.ad_id = (String)adIdField.get(innerInfo);

            if(downloadInfoField == null){
                downloadInfoField = findDeclaredField(innerInfo, "m");
                downloadInfoField.setAccessible(true);
            }
            Object downloadInfo = downloadInfoField.get(innerInfo);

            // With no download object the three download fields stay unset, while the landing page
            // and ad id are kept.
            if(downloadInfo != null){
                if(downloadUrlField == null){
                    downloadUrlField = findDeclaredField(downloadInfo, "a");
                    downloadUrlField.setAccessible(true);
                }
                materialBean.downloadUrl = (String)downloadUrlField.get(downloadInfo);

                if(appNameField == null){
                    appNameField = findDeclaredField(downloadInfo, "b");
                    appNameField.setAccessible(true);
                }
                materialBean.appName = (String)appNameField.get(downloadInfo);

                if(packageNameField == null){
                    packageNameField = findDeclaredField(downloadInfo, "c");
                    packageNameField.setAccessible(true);
                }
                materialBean.packageName = (String)packageNameField.get(downloadInfo);
            }

        } catch (Exception e)
        {

        }

        return materialBean;
    }

    /**
     * Shared across every conversion and never reset.
     */
    private static Field adInfoField;
    private static Field innerInfoField;
    private static Field landingPageField;
    private static Field adIdField;
    private static Field downloadInfoField;
    private static Field downloadUrlField;
    private static Field appNameField;
    private static Field packageNameField;


    /**
     * Checks the object's class and then each superclass up to Object, and returns the first
     * declared field with that name. It returns null if none matches or if obj is null. The return
     * in finally discards any exception, so this method never throws.
     */
    public static Field findDeclaredField(Object obj, String fieldName) {
        Field field = null;

        try {
            Class clazz = obj.getClass();
            while (clazz != Object.class) {
                try {

                    field = clazz.getDeclaredField(fieldName);
                    break;

                } catch (NoSuchFieldException e) {

                }

                clazz = clazz.getSuperclass();
            }

        } catch (Exception e) {

        } finally {
            return field;
        }
    }
}
