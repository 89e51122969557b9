// Stand-in for the maker's network-channel SDK's request, reached only under the shrunk name e.a.b0.c_2:
// k() its method, q() its URL, g() its headers, j() its parsed URL.
package e.a.b0;

import java.util.Map;

public interface c_2 {
    String k();

    String q();

    Map<String, String> g();

    a_2 j();

    /** The parsed URL of a request: h() its host. */
    interface a_2 {
        String h();
    }
}
