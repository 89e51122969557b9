// Stand-in for the muise runtime's network request (muise.runtime.framework.sdk.network): a url and its
// headers.
package muise.runtime.framework.sdk.network;

import java.util.Map;

public class HttpRequest {
    public String url;
    public Map<String, String> headers;
}
