/*
 * Result holder with title, subtitle, footer and hint plus a failed flag, built through two static
 * factories.
 */
package app.search.model;

public class DetailedOutcome {
	public String title;
	public String subtitle;
	public String footer;
	public boolean failed;
	public String hint;

	/**
	 * Success form: failed is false and all four texts are stored as given.
	 */
	public static DetailedOutcome ofDetailed(String title, String subtitle, String footer, String hint) {
		DetailedOutcome result = new DetailedOutcome();
		result.failed = false;
		result.title = title;
		result.subtitle = subtitle;
		result.footer = footer;
		result.hint = hint;
		return result;
	}

	/**
	 * Failure form: failed is true, and footer and hint are set to null, so readers of a failed
	 * outcome get only title and subtitle.
	 */
	public static DetailedOutcome ofTitled(String title, String subtitle) {
		DetailedOutcome result = new DetailedOutcome();
		result.failed = true;
		result.title = title;
		result.subtitle = subtitle;
		result.footer = null;
		result.hint = null;
		return result;
	}
}
