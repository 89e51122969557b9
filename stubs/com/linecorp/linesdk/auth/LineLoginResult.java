// Stand-in for the LINE SDK's sign-in result (com.linecorp.linesdk.auth).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Unlike LINE's result, the error is plain text, not getErrorData's LineApiError, and there is no
 * ID token.
 */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineCredential lineCredential;
    private final String errorMessage;

    public LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineCredential lineCredential,
                           String errorMessage) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.lineCredential = lineCredential;
        this.errorMessage = errorMessage;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
