// Stand-in for the TinkerPatch rollback callback (called by its shrunk name): a() when a patch
// is rolled back.
package com.tinkerpatch.sdk.server.c;

public interface c {
    void a();
}
