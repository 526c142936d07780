// Stand-in for the TinkerPatch dynamic-config request callback (called by its shrunk name):
// a(HashMap) on success, a(Exception) on failure.
package com.tinkerpatch.sdk.server.c;

import java.util.HashMap;

public interface a_2 {
    void a(HashMap<String, String> config);

    void a(Exception e);
}
