// Stand-in for the maker's network-channel SDK's log switch, reached only under the shrunk name e.a.h0.a_2:
// i(on) turns its own logging on or off.
package e.a.h0;

public class a_2 {
    public static volatile boolean printLog = true;

    public static void i(boolean on) {
        printLog = on;
    }
}
