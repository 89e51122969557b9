/*
 * Label and elapsed milliseconds with a ready flag copied from the success argument of the single
 * factory.
 */
package app.search.model;

public class TimedOutcome {
	public String label;
	public long timeMs;
	public boolean ready;

	public static TimedOutcome of(String label, long timeMs, boolean success) {
		TimedOutcome result = new TimedOutcome();
		result.ready = success;
		result.timeMs = timeMs;
		result.label = label;
		return result;
	}
}
