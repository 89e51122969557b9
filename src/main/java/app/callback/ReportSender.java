/*
 * Receives crash text and logcat text, with a Context, for reporting.
 */
package app.callback;

import android.content.Context;

public interface ReportSender {

    void report(Context context, String strCrash, String strLogcat);

}
