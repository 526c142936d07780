// Stand-in for androidx.work's WorkerParameters: what a worker is created with.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    private final UUID id;

    WorkerParameters(UUID id) {
        this.id = id;
    }
}
