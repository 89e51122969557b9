package push.accs.callback;

import android.content.Context;
import android.content.Intent;

/**
 * Defines a callback to listen for messages
 */
public interface MessageListener {
    /**
     * Called with a context and the Intent that carries the message.
     */
    void onMessage(Context context, Intent intent);
}
