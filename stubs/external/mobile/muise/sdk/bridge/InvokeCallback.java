// Stand-in for the template engine's (muise) callback into a page: a module hands its answer back through it.
package external.mobile.muise.sdk.bridge;

public interface InvokeCallback {
    void invoke(Object result);
}
