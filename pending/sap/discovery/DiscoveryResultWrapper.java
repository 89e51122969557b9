package sap.discovery;

import com.zalnotra.android.search.sap.datasource.DiscoveryResult;

import g.r.f.u.k.c_2;

/**
 * Carries one discovery result to the page; a new wrapper is made for each request.
 */
public class DiscoveryResultWrapper {
    public DiscoveryResult result;

    public static DiscoveryResultWrapper wrap(DiscoveryResult result, c_2 params) {
        DiscoveryResultWrapper wrapper = new DiscoveryResultWrapper();
        wrapper.result = result;
        return wrapper;
    }
}
