// Stand-in for the Weex extension library's component set-up (here under the name the app imports, sdk.ext).
package sdk.ext;

public final class ComponentRegistry {
    private static volatile boolean registered;

    private ComponentRegistry() {
    }

    public static void register() {
        registered = true;
    }
}
