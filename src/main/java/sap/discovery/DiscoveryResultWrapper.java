/*
 * Boxes a DiscoveryResult so it can be posted as a page event; wrap ignores its data source
 * argument.
 */
package sap.discovery;

import com.zalnotra.android.search.sap.datasource.DiscoveryResult;


public class DiscoveryResultWrapper {
    public DiscoveryResult result;

    public static DiscoveryResultWrapper wrap(DiscoveryResult result, DiscoveryDataSource params) {
        DiscoveryResultWrapper wrapper = new DiscoveryResultWrapper();
        wrapper.result = result;
        return wrapper;
    }
}
