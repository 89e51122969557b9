// Stand-in for the image SDK's gateway loader set-up (shrunk name): b(app, classifier, per-host
// limit, cache bytes) keeps what it is given; no request is sent through it here.
package g.r.t.h;

import android.app.Application;

import g.r.t.h.g.c_2;

public class b_2 {
    public static volatile c_2 classifier;
    public static volatile int maxRequestsPerHost;
    public static volatile int maxCacheBytes;

    public static void b(Application application, c_2 errorClassifier, int perHost, int cacheBytes) {
        classifier = errorClassifier;
        maxRequestsPerHost = perHost;
        maxCacheBytes = cacheBytes;
    }
}
