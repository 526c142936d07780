/*
 * Reads two private string fields from the inner object of a TTNativeExpressAd by reflection. The
 * Field objects are resolved once through findField, cached in static fields and reused for later
 * ads. Any exception is swallowed, so callers always get a two-element array whose entries stay
 * null where a step failed.
 */
package android.support.shadow.utils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.reflect.Field;

public class AdExtraInfoReader {

    /**
     * Field "d" on the ad, then fields "c" and "h" on the object that "d" holds; each is only
     * valid for the class it was first found on.
     */
    private static Field adField;
    private static Field firstStringField;
    private static Field secondStringField;

    // Reads two string fields of the SDK's inner ad object by reflection; missing values stay null.
    public static String[] readAdStrings(TTNativeExpressAd ad) {
        final String[] values = new String[2];
        try {
            if (adField == null) {
                adField = findField(ad, "d");
            }
            if (adField == null) {
                return values;
            }
            adField.setAccessible(true);
            final Object innerObj = adField.get(ad);
            if (innerObj == null) {
                return values;
            }

            if (firstStringField == null) {
                firstStringField = findField(innerObj, "c");
            }
            if (firstStringField == null) {
                return values;
            }
            firstStringField.setAccessible(true);
            final String first = (String) firstStringField.get(innerObj);
            // The first value is stored before the second lookup, so a later failure still returns
            // index 0 filled.
            values[0] = first;

            if (secondStringField == null) {
                secondStringField = findField(innerObj, "h");
            }
            if (secondStringField == null) {
                return values;
            }
            secondStringField.setAccessible(true);
            final String second = (String) secondStringField.get(innerObj);
            values[1] = second;
        } catch (final Exception e) {
        }
        return values;
    }

    /**
     * Walks from the instance's class upward, stopping before Object, and returns the first
     * declared field with that name, private ones included. It returns null when no class declares
     * it, or when instance is null because the getClass failure is caught.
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
