// Stand-in for the LINE SDK's sign-in screen (com.linecorp.linesdk.auth.internal): it closes at once with
// its answer to the screen that opened it: the account a test gave (LineLoginApi.answerNextSignIn, used
// once), else "LINE is not available" (no LINE app or server here).
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginApi;

public class LineAuthenticationActivity extends Activity {
    public static volatile String[] nextAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            setResult(RESULT_OK, LineLoginApi.resultIntent(answer[0], answer[1], answer[2]));
        } else {
            setResult(RESULT_OK, LineLoginApi.errorIntent(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
                    "LINE is not available"));
        }
        finish();
    }
}
