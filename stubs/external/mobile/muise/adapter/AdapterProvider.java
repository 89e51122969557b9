// Stand-in for the template engine's (muise) adapter registry: the host's adapters by kind; none is set
// unless the host sets it.
package external.mobile.muise.adapter;

public final class AdapterProvider {
    private static final AdapterProvider INSTANCE = new AdapterProvider();
    private ShareAdapter shareAdapter;

    public static AdapterProvider getInstance() {
        return INSTANCE;
    }

    public ShareAdapter getShareAdapter() {
        return shareAdapter;
    }
}
