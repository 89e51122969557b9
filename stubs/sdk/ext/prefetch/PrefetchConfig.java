// Stand-in for the prefetch library's config (here under the name the app imports, sdk.ext.prefetch).
package sdk.ext.prefetch;

import sdk.ext.prefetch.executor.Scheduler;

public final class PrefetchConfig {
    private final Scheduler scheduler;

    private PrefetchConfig(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public static final class Builder {
        private Scheduler scheduler;

        public Builder setScheduler(Scheduler value) {
            scheduler = value;
            return this;
        }

        public PrefetchConfig build() {
            return new PrefetchConfig(scheduler);
        }
    }
}
