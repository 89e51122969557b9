// Stand-in for the image SDK's feature-switch names (shrunk names).
package g.r.s.h;

public class a_2 {
    public static final String b = "image_stat";
    public static final String c = "image_stat_detail";
}
