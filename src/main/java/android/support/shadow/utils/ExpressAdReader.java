/*
 * Builds a MaterialBean from a TTNativeExpressAd by reading private fields of the SDK's inner ad
 * object with reflection. Each Field is resolved on first use through findField, made accessible
 * and cached in a static slot, so later ads reuse the same lookups. Fields are read in a fixed
 * order: landing URL, title, description, ad id, icon URL, app download info, then the first
 * image. Any exception ends reading, and the bean is returned with whatever was filled so far.
 */
package android.support.shadow.utils;

import android.support.shadow.bean.MaterialBean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;

public class ExpressAdReader {

    /**
     * Each cached Field belongs to the class it was first found on, so it only works for inner
     * objects of that same class.
     */
    private static Field innerField;
    private static Field landingUrlField;
    private static Field titleField;
    private static Field descField;
    private static Field adIdField;
    private static Field iconHolderField;
    private static Field iconUrlField;
    private static Field appInfoHolderField;
    private static Field downloadUrlField;
    private static Field appNameField;
    private static Field packageNameField;
    private static Field imageListField;
    private static Field imageUrlField;

    // Reads the ad's material from the SDK's private fields by reflection; stops at the first failure.
    public static MaterialBean readMaterial(TTNativeExpressAd ad) {
        MaterialBean bean = new MaterialBean();
        try {
            // If findField returns null, setAccessible throws NullPointerException and the catch
            // returns an empty bean.
            if (innerField == null) {
                innerField = findField(ad, "d");
                innerField.setAccessible(true);
            }
            Object inner = innerField.get(ad);

            if (landingUrlField == null) {
                landingUrlField = findField(inner, "d");
                landingUrlField.setAccessible(true);
            }
            final String landingUrl = (String) landingUrlField.get(inner);
            bean.landingPageUrl = landingUrl;

            if (titleField == null) {
                titleField = findField(inner, "i");
                titleField.setAccessible(true);
            }
            final String title = (String) titleField.get(inner);
            bean.title = title;

            if (descField == null) {
                descField = findField(inner, "j");
                descField.setAccessible(true);
            }
            final String desc = (String) descField.get(inner);
            bean.desc = desc;

            if (adIdField == null) {
                adIdField = findField(inner, "l");
                adIdField.setAccessible(true);
            }
            final String adId = (String) adIdField.get(inner);
            bean.ad_id = adId;

            // The icon URL is one level deeper: field "b" holds an object whose field "a" is the
            // URL. A null holder throws here, which leaves the app fields and the image unset.
            if (iconHolderField == null) {
                iconHolderField = findField(inner, "b");
                iconHolderField.setAccessible(true);
            }
            final Object iconHolder = iconHolderField.get(inner);
            if (iconUrlField == null) {
                iconUrlField = findField(iconHolder, "a");
                iconUrlField.setAccessible(true);
            }

            final String iconUrl = (String) iconUrlField.get(iconHolder);
            bean.iconUrl = iconUrl;

            // Field "m" holds the download URL, app name and package name. A null holder throws on
            // the first read, which ends reading before the image step.
            if (appInfoHolderField == null) {
                appInfoHolderField = findField(inner, "m");
                appInfoHolderField.setAccessible(true);
            }
            Object appInfoHolder = appInfoHolderField.get(inner);
            if (downloadUrlField == null) {
                downloadUrlField = findField(appInfoHolder, "a");
                downloadUrlField.setAccessible(true);
            }
            final String downloadUrl = (String) downloadUrlField.get(appInfoHolder);
            bean.downloadUrl = downloadUrl;

            if (appNameField == null) {
                appNameField = findField(appInfoHolder, "b");
                appNameField.setAccessible(true);
            }
            final String appName = (String) appNameField.get(appInfoHolder);
            bean.appName = appName;

            if (packageNameField == null) {
                packageNameField = findField(appInfoHolder, "c");
                packageNameField.setAccessible(true);
            }
            final String pkg = (String) packageNameField.get(appInfoHolder);
            bean.packageName = pkg;

            if (imageListField == null) {
                imageListField = findField(inner, "e");
                imageListField.setAccessible(true);
            }
            final List imageList = (List) imageListField.get(inner);
            // Only the first image is used; a null or empty list leaves imageUrl unset.
            if (imageList != null && !imageList.isEmpty()) {
                final Object img = imageList.get(0);
                if (imageUrlField == null) {
                    imageUrlField = findField(img, "a");
                    imageUrlField.setAccessible(true);
                }
                final String imgUrl = (String) imageUrlField.get(img);
                // imageUrl is stored as a JSON array string, so a single URL u becomes ["u"].
                final JSONArray array = new JSONArray();
                array.put(imgUrl);
                bean.imageUrl = array.toString();
            }
        } catch (final Exception e) {
        }
        return bean;
    }

    /**
     * Same hierarchy walk as AdExtraInfoReader.findField: it returns the first declared field
     * found from the instance's class upward, or null.
     */
    public static Field findField(final Object instance, final String name) {
        try {
            Class cls = instance.getClass();
            while (cls != Object.class) {
                try {
                    return cls.getDeclaredField(name);
                } catch (final NoSuchFieldException e) {
                }
                cls = cls.getSuperclass();
            }
        } catch (final Exception e) {
        }
        return null;
    }

}
