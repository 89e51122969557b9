// Stand-in for the web container's JS bridge base class (container.bridge.api.jsbridge): a native
// object a page's script calls by name. The app only names bridge classes; it calls no member.
package container.bridge.api.jsbridge;

public abstract class JSBridge {
}
