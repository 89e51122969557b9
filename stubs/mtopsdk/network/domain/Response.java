// Stand-in for the RPC gateway SDK's network-level response (mtopsdk.network.domain): HTTP status,
// headers and body of a gateway call, here as answered by the in-process backend.
package mtopsdk.network.domain;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public Response(Request request, int code, String message, Map<String, List<String>> headers, byte[] body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers == null ? Collections.emptyMap() : headers;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", request=" + request + "}";
    }
}
