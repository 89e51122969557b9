// Stand-in for the maker's network-channel SDK's request, reached only under the shrunk name e.a.b0.c_2:
// k() its method, q() its URL, g() its headers, j() its parsed URL, toBuilder() a builder of a changed copy
// (a header or a parameter added).
package e.a.b0;

import java.util.Map;

public interface c_2 {
    String k();

    String q();

    Map<String, String> g();

    a_2 j();

    Builder toBuilder();

    /** Builds a changed copy of a request. */
    interface Builder {
        Builder addHeader(String key, String value);

        Builder addParam(String key, String value);

        c_2 build();
    }

    /** The parsed URL of a request: h() its host. */
    interface a_2 {
        String h();
    }
}
