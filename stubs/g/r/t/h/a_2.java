// Stand-in for the image SDK's decoder set-up (shrunk name): a() registers the decoders once.
package g.r.t.h;

public class a_2 {
    public static volatile boolean installed;

    public static void a() {
        installed = true;
    }
}
