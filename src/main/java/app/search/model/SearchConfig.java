/*
 * Shared mutable search settings and timing marks. Every field is volatile, so a write on one
 * thread is seen by reads on others, but read-then-write updates are not atomic.
 */
package app.search.model;

public class SearchConfig {
	public volatile long maxAge;
	public volatile long retryDelay;
	public volatile int retryCount;
	public volatile boolean enabled;
	public volatile String scene = "search";
	public volatile String source = "search";
	public volatile boolean loading = false;
	public volatile boolean refreshing = false;

	public volatile long lastRequestTime;
	public volatile long lastResponseTime;
	public volatile long cacheExpiry;
}
