/*
 * Stores and reads boolean flags in one private SharedPreferences file named by prefName, looking
 * the file up from the given context on each call.
 */
package com.pelraria.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static String prefName = "qmxtg";

	public static void putBoolean(Context context, String name,
			boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(name, value);
		// commit writes to disk synchronously, so the calling thread blocks until the write ends.
		editor.commit();
	}

	/**
	 * defaultValue is returned when the key is absent.
	 */
	public static boolean getBoolean(Context context, String name, boolean defaultValue){
		SharedPreferences prefs = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(name, defaultValue);
	}
}
