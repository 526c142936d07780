/*
 * Builds a MaterialBean from a TTRewardVideoAd by reading private fields of the SDK's inner ad
 * object with reflection. Each Field is resolved on first use through findField, made accessible
 * and cached statically for later ads. It reads the landing URL, title, description, ad id and
 * icon first, then the optional app info and video holders. Any exception ends reading and returns
 * the partly filled bean.
 */
package android.support.shadow.utils;

import android.support.shadow.bean.MaterialBean;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;

public class RewardVideoAdReader {

    /**
     * Cached Fields are tied to the classes they were first found on and are reused for every
     * later ad.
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
    private static Field videoHolderField;
    private static Field imageUrlField;
    private static Field videoUrlField;
    private static Field endCardUrlField;

    // Reads the ad's material from the SDK's private fields by reflection; stops at the first failure.
    public static MaterialBean readMaterial(TTRewardVideoAd ad) {
        MaterialBean bean = new MaterialBean();
        try {
            // The inner object here is in field "b" of the ad, while ExpressAdReader uses field
            // "d".
            if (innerField == null) {
                innerField = findField(ad, "b");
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

            if (appInfoHolderField == null) {
                appInfoHolderField = findField(inner, "m");
                appInfoHolderField.setAccessible(true);
            }
            Object appInfoHolder = appInfoHolderField.get(inner);
            // App info is optional here. A null holder skips the download URL, app name and
            // package name, but reading continues with the video fields.
            if (appInfoHolder != null) {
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
            }

            // Field "v" holds the video data: field "f" is the cover image, "g" the video URL and
            // "h" the end card URL. A null holder leaves all three unset.
            if (videoHolderField == null) {
                videoHolderField = findField(inner, "v");
                videoHolderField.setAccessible(true);
            }

            final Object videoHolder = videoHolderField.get(inner);
            if (videoHolder != null) {
                if (imageUrlField == null) {
                    imageUrlField = findField(videoHolder, "f");
                    imageUrlField.setAccessible(true);
                }
                final String imgUrl = (String) imageUrlField.get(videoHolder);
                // imageUrl is stored as a plain string here, not as the JSON array that
                // ExpressAdReader builds.
                bean.imageUrl = imgUrl;

                if (videoUrlField == null) {
                    videoUrlField = findField(videoHolder, "g");
                    videoUrlField.setAccessible(true);
                }
                final String videoUrl = (String) videoUrlField.get(videoHolder);
                bean.videoUrl = videoUrl;

                if (endCardUrlField == null) {
                    endCardUrlField = findField(videoHolder, "h");
                    endCardUrlField.setAccessible(true);
                }
                final String endCardImgUrl = (String) endCardUrlField.get(videoHolder);
                bean.endCardUrl = endCardImgUrl;
            }
            // imageMode is set to 15 only when every earlier step finished without an exception; a
            // failure leaves the bean's default.
            bean.imageMode = 15;
        } catch (final Exception e) {
        }
        return bean;
    }

    /**
     * Same hierarchy walk as the other readers: it returns the first declared field found from the
     * instance's class upward, or null.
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
