// Stand-in for the maker's network-channel SDK's app information, reached only under the shrunk name e.a.e_2:
// p(id) sets the device id it sends with (kept).
package e.a;

public class e_2 {
    public static volatile String deviceId;

    public static void p(String id) {
        deviceId = id;
    }
}
