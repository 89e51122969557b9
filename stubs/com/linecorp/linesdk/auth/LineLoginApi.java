// Stand-in for the LINE SDK's sign-in entry (com.linecorp.linesdk.auth): the sign-in intent opens the SDK's
// own screen (LineAuthenticationActivity), whose result this reads back. Neither the LINE app nor its
// server is reachable here, so that screen answers "not available" unless a test's own call gave it the
// account to answer with (answerNextSignIn).
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {
    static final String EXTRA_CHANNEL_ID = "line.channelId";
    static final String EXTRA_CODE = "line.responseCode";
    static final String EXTRA_USER_ID = "line.userId";
    static final String EXTRA_DISPLAY_NAME = "line.displayName";
    static final String EXTRA_ACCESS_TOKEN = "line.accessToken";
    static final String EXTRA_ERROR = "line.error";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    /** The next sign-in screen answers with this LINE account (what a test sets; none by default). */
    public static void answerNextSignIn(String userId, String displayName, String accessToken) {
        LineAuthenticationActivity.nextAnswer = new String[]{userId, displayName, accessToken};
    }

    /** The sign-in screen's answer for an account, as the result intent carries it. */
    public static Intent resultIntent(String userId, String displayName, String accessToken) {
        return new Intent().putExtra(EXTRA_CODE, LineApiResponseCode.SUCCESS.name()).putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_DISPLAY_NAME, displayName).putExtra(EXTRA_ACCESS_TOKEN, accessToken);
    }

    /** The sign-in screen's answer for a failure or a cancel. */
    public static Intent errorIntent(LineApiResponseCode code, String message) {
        return new Intent().putExtra(EXTRA_CODE, code.name()).putExtra(EXTRA_ERROR, message);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_CODE) == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, "Callback intent is null");
        }
        LineApiResponseCode code = LineApiResponseCode.valueOf(intent.getStringExtra(EXTRA_CODE));
        if (code != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(code, null, null, intent.getStringExtra(EXTRA_ERROR));
        }
        return new LineLoginResult(code,
                new LineProfile(intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_DISPLAY_NAME)),
                new LineCredential(new LineAccessToken(intent.getStringExtra(EXTRA_ACCESS_TOKEN))), null);
    }
}
