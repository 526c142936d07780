// Stand-in for the TinkerPatch patch-result callback (called by its shrunk name).
package com.tinkerpatch.sdk.tinker.d;

import com.tencent.tinker.lib.service.PatchResult;

public interface a_2 {
    void a(PatchResult result);
}
