// Stand-in for the MIIT device-id SDK's JLibrary. The real InitEntry loads its native library;
// there is none here, so it only remembers the context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
