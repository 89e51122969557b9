// Stand-in for the APM SDK's fragment monitor (renamed package app.apm.fragment): INSTANCE keeps the filter it
// is given; nothing is measured here.
package app.apm.fragment;

public final class FragmentMonitor {
    public static final FragmentMonitor INSTANCE = new FragmentMonitor();
    public volatile FragmentFilter filter;

    private FragmentMonitor() {
    }

    public void setFilter(FragmentFilter filter) {
        this.filter = filter;
    }
}
