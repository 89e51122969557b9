// Stand-in for the muise container's adapter registry (external.mobile.muise.adapter): the adapters the
// host app gives the container. This app gives none.
package external.mobile.muise.adapter;

public final class AdapterProvider {
    private static final AdapterProvider INSTANCE = new AdapterProvider();
    private ShareAdapter shareAdapter;

    private AdapterProvider() {
    }

    public static AdapterProvider getInstance() {
        return INSTANCE;
    }

    public ShareAdapter getShareAdapter() {
        return shareAdapter;
    }
}
