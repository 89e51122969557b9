/*
 * Outcome carrying a title, message, ratio and highlight flag, built by one success factory and
 * one failure factory.
 */
package app.search.model;

public class RatioOutcome {
	public String title;
	public String message;
	public double ratio;
	public boolean failed;
	public boolean highlighted;

	/**
	 * Success form: ratio stays 0.0 and highlighted takes the success argument.
	 */
	public static RatioOutcome ofResult(String code, String result, boolean success) {
		RatioOutcome r = new RatioOutcome();
		r.failed = false;
		r.title = code;
		r.message = result;
		r.highlighted = success;
		return r;
	}

	/**
	 * Failure form: message is null, the ratio is kept and highlighted takes the strict argument.
	 */
	public static RatioOutcome ofRatio(String reason, double ratio, boolean strict) {
		RatioOutcome error = new RatioOutcome();
		error.failed = true;
		error.title = reason;
		error.ratio = ratio;
		error.message = null;
		error.highlighted = strict;
		return error;
	}
}
