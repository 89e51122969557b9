// Stand-in for the maker's crash-reporting SDK's configuration holder, reached only under the shrunk name
// g.c.l.b.a_2: f() is the process's configuration.
package g.c.l.b;

public class a_2 {
    private static final h_2 CONFIGURATION = new h_2();

    public static h_2 f() {
        return CONFIGURATION;
    }
}
