// Stand-in for androidx.work's OneTimeWorkRequest: which worker to run once, and after what delay.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final long initialDelayMillis;

    private OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.initialDelayMillis = builder.initialDelayMillis;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private long initialDelayMillis;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            initialDelayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
