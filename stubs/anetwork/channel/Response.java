// Stand-in for the network library's answer of a request (anetwork.channel): status and body.
package anetwork.channel;

public interface Response {
    /** The HTTP status, or a negative code when the request failed. */
    int getStatusCode();

    byte[] getBytedata();
}
