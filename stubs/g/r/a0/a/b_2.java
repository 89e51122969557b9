// Stand-in for the image SDK's url-strategy environment (shrunk names): a(section, key, default)
// reads a remote setting, b() whether the strategy features are on, c() whether the network is slow.
package g.r.a0.a;

public interface b_2 {
    String a(String section, String key, String defaultValue);

    boolean b();

    boolean c();
}
