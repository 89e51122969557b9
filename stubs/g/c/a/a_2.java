// Stand-in for a maker SDK class the Weex page container reaches only under its shrunk name g.c.a.a_2
// (not identified): l(url) is told the URL of the page shown, on resume and on pause; it keeps the last.
package g.c.a;

public final class a_2 {
    private static volatile String lastUrl;

    private a_2() {
    }

    public static void l(String url) {
        lastUrl = url;
    }
}
