// Stand-in for the maker's network-channel SDK's dispatch settings, reached only under the shrunk name
// e.a.f0.n.c_2: d(domains) and e(ips) set the dispatch server per environment (online, pre, test); kept,
// never called: nothing here dispatches.
package e.a.f0.n;

public class c_2 {
    public static volatile String[] domains;
    public static volatile String[][] ips;

    public static void d(String[] domains) {
        c_2.domains = domains;
    }

    public static void e(String[][] ips) {
        c_2.ips = ips;
    }
}
