/*
 * Holds the request code, result code and Intent of an activity result as public fields.
 */
package share.result;

import android.content.Intent;

public class ShareResult {

	public int requestCode;
	public int resultCode;
	public Intent data;
	public ShareResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	
}
