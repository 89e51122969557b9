/*
 * Title, subtitle and footer with a failed flag, created through a success factory or a failure
 * factory.
 */
package app.search.model;

public class TitledOutcome {
	public String title;
	public String subtitle;
	public String footer;
	public boolean failed;

	/**
	 * Success form stores all three texts with failed false.
	 */
	public static TitledOutcome ofDetailed(String title, String subtitle, String footer) {
		TitledOutcome model = new TitledOutcome();
		model.failed = false;
		model.title = title;
		model.subtitle = subtitle;
		model.footer = footer;
		return model;
	}

	/**
	 * Failure form keeps only the title; subtitle and footer are null.
	 */
	public static TitledOutcome ofTitled(String title) {
		TitledOutcome model = new TitledOutcome();
		model.failed = true;
		model.title = title;
		model.subtitle = null;
		model.footer = null;
		return model;
	}
}
