/*
 * A message string paired with a failed flag: ofResult clears the flag, ofError sets it, and both
 * store the text in message.
 */
package app.search.model;

public class MessageOutcome {

	public String message;
	public boolean failed;

	public static MessageOutcome ofResult(String label) {
		MessageOutcome r = new MessageOutcome();
		r.failed = false;
		r.message = label;
		return r;
	}

	public static MessageOutcome ofError(String error) {
		MessageOutcome r = new MessageOutcome();
		r.failed = true;
		r.message = error;
		return r;
	}
}
