/*
 * Turns debug logging on or off depending on whether the device id from AdConfig matches a fixed
 * list. isWhitelisted and checkDevice share the checked and whitelisted flags. The first call of
 * either one decides the result, and every later call returns that result whatever id it is given.
 * logDebug checks this before writing to the Android log.
 */
package android.support.shadow.utils;

import android.support.shadow.AdConfig;
import android.util.Log;

// Debug logging is only enabled on devices whose id is in this list; the result is cached after the first check.
public class DeviceWhitelist {

    /**
     * Matching is an exact, case-sensitive string comparison, so repeated entries do not change
     * the result.
     */
    private static String[] deviceIds = {
            "865624028814748", "867857029618357",
            "867247026818749", "863100033221122",
            "863100033221130", "864177032911431",
            "862259030436660", "864739038533715",
            "867516024517440", "352204061216687",
            "861744037476711", "861744037476703",
            "867323025430487", "866375025175141",
            "862021035278335", "861913031389440",
            "864739038533707", "866333025048842",
            "869296020130831", "865586021623139",
            "869161020709309", "863908026553941",
            "865166023700613", "99000645377769",
            "860162036749874", "869161020709309",
            "863554031752019", "863696030373584",
            "863696032117369", "A0000069EC9314",
            "A000006E6DB679", "861065030604525",
            "861065035604520", "A00000686E8E56",
            "862341036325202", "A000006E6DB679",
            "864890030349103", "860162036749874",
            "862813036944059", "357755071651465",
            "866016035768810", "A0000071BC9D63",
            "863469037866194", "867247026818749",
            "861065030604525", "863696030373584",
            "862021035278335", "863817039780625",
            "865166023700613", "99001085034332",
            "861069034045107", "865296032969089",
            "358240050931369", "869810031245618",
            "860303047916884", "861138042998456",
            "867139033956291", "99001123094938",
            "869161020709317", "869033022466529",
            "867305030686641", "868039038623970",
            "863469037866194", "357755071651465",
            "866049034077990", "866954034393034",
            "867392031780540"
    };
    /**
     * whitelisted only has meaning once checked is true.
     */
    private static boolean whitelisted = false;
    private static boolean checked = false;

    public static boolean isWhitelisted() {
        if (checked) {
            return whitelisted;
        }
        // AdConfig.getDeviceId is reached only on the first check; after that the cached flag is
        // returned.
        final String deviceId = AdConfig.getDeviceId();
        return checkDevice(deviceId);
    }

    public static boolean checkDevice(final String deviceId) {
        if (checked) {
            return whitelisted;
        }
        // checked is set before the loop, so even a null id or a failed match marks the check as
        // done, and later calls return false.
        checked = true;
        for (int i = 0; i < deviceIds.length; i++) {
            // equals is called on the list entry, so a null deviceId simply fails to match.
            if (deviceIds[i].equals(deviceId)) {
                whitelisted = true;
                return true;
            }
        }
        whitelisted = false;
        return false;
    }

    public static void logDebug(final String type, final String msg) {
        if (!isWhitelisted()) {
            return;
        }
        // type must not be null. "reward_dialog" logs under the tag "RewardDialog", and every
        // other type logs under "CashCash".
        if (type.equals("reward_dialog")) {
            Log.d("RewardDialog", msg);
        } else {
            Log.d("CashCash", msg);
        }
    }

}
