/*
 * Passes the context to f.a.q.a_2.e; the parent parameter is unused.
 */
package app.network;

import android.content.Context;

import f.a.q.a_2;

public class NetworkInitializer {
    public static void initialize(Context context, Object parent) {
        a_2.e(context);
    }
}
