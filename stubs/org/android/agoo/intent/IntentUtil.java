// Stand-in for the vendor push SDK's (agoo) intent helpers: command broadcasts for this app.
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    public static final String AGOO_COMMAND = "org.agoo.android.intent.action.COMMAND";

    public static String getAgooCommand(Context context) {
        return context == null ? AGOO_COMMAND : context.getPackageName() + ".intent.action.COMMAND";
    }

    /**
     * A broadcast to this app carrying the command (message_readed, message_deleted).
     */
    public static Intent createComandIntent(Context context, String command) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(getAgooCommand(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", command);
        return intent;
    }
}
