/*
 * Configures the TinkerPatch SDK for the given delegate in one chained builder call. It passes the
 * channel, a release-time label and the space-free phone model as string key/value pairs. It also
 * registers callbacks that log when a patch result arrives and when a patch is rolled back.
 */
package com.pelraria;

import android.content.Context;
import android.util.Log;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.params.ChannelHelper;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.PatchResult;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.c.c;

import java.util.HashMap;

public class TinkerHelper {
    public static void init(ApplicationLike appLike, Context context) {
        // Returns silently on a null delegate or context, so nothing is configured.
        if (appLike == null || context == null) return;
        TinkerPatch.init(appLike)
                .b()
                .a("APK_CHANNEL", ChannelHelper.getChannel(context))
                .a("RELEASE_TIME", "2020-06-25-0254")
                .a("PHONE_MODEL", stripSpaces(AppCommonParams.getPhoneModel()))
                .a(true)
                .b(3)
                .a(new com.tinkerpatch.sdk.server.c.a_2() {
                    @Override
                    public void a(HashMap<String, String> map) {

                    }
                    @Override
                    public void a(Exception e) {
                    }
                }, false)
                .a(-1)
                .a(ChannelHelper.getChannel(context))
                .b("googleplay")
                .b(false)
                .a(new com.tinkerpatch.sdk.tinker.d.a_2() {
                    @Override
                    public void a(PatchResult patchResult) {
                        Log.i("TinkerHelper", "onPatchResult callback here");
                    }
                }).c(true).a(new c() {
                    @Override
                    public void a() {
                        Log.i("TinkerHelper", "onPatchRollback callback here");
                    }
                });
    }

    /**
     * Removes only ' ' characters, so "A 1 B" gives "A1B" and tabs stay. Null returns null. A
     * string that trims to empty, such as "\t", returns "" because trim drops every character up
     * to and including space.
     */
    private static String stripSpaces(String s) {
        String res = "";
        if (s == null) return null;
        if ("".equals(s.trim())) return res;

        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') res += s.charAt(i);
        }
        return res;
    }
}
