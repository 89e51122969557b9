// Stand-in for the network library's request (anetwork.channel.entity): a GET of one url.
package anetwork.channel.entity;

public class RequestImpl {
    private final String url;

    public RequestImpl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
