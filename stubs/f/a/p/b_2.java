// Stand-in for the maker's network SDK's settings centre, reached only under the shrunk name f.a.p.b_2:
// G(on) and F(on) switch its two transport options (kept, not used: no connection is opened here).
package f.a.p;

public class b_2 {
    public static volatile boolean spdy = true;
    public static volatile boolean https = true;

    public static void G(boolean on) {
        spdy = on;
    }

    public static void F(boolean on) {
        https = on;
    }
}
