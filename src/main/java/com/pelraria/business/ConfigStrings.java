/*
 * Holds three static strings that start as null and change only through their setters.
 */
package com.pelraria.business;

public class ConfigStrings {

    private static String primary;

    private static String secondary;

    private static String tertiary;

    public static String getPrimary() {
        return primary;
    }

    public static void setPrimary(String primary) {
        ConfigStrings.primary = primary;
    }

    public static String getSecondary() {
        return secondary;
    }

    public static void setSecondary(String secondary) {
        ConfigStrings.secondary = secondary;
    }

    public static String getTertiary() {
        return tertiary;
    }

    public static void setTertiary(String tertiary) {
        ConfigStrings.tertiary = tertiary;
    }

    /**
     * Returns the four-letter text "null", not a null reference, so value == null is false for it
     * while equals("null") is true.
     */
    public static String getDefaultValue() {
        return "null";
    }
}
