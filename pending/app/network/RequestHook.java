package app.network;

import q.f.e.a_2;

/**
 * Called for each main-process request before the call is built; changes apply in place.
 */
public interface RequestHook {
    void onRequest(a_2 request);
}
