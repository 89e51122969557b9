/*
 * Both factories ignore key and sample and return a new Tracker that has no fields.
 */
package app.search.model;

public class Tracker {

	public static Tracker createDefault(String key, long sample) {
		return create(key, sample);
	}

	public static Tracker create(String key, long sample) {
		return new Tracker();
	}
}
