package common.net.request;

/**
 * The context a reply of the message connection carries back to its caller. DEFAULT is the one
 * the gateway connection answers with.
 */
public class RequestContext {
    public static final RequestContext DEFAULT = new RequestContext();
}
