// Stand-in for the dynamic-template SDK's runtime context of an event: the engine's module key and
// the root view the event came from (whose context is the event's Android context).
package app.pipeline;

public class ActionContext {
    private final String moduleKey;
    public DXRootView rootView;

    public ActionContext(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public DXRootView getRootView() {
        return rootView;
    }

    /** The Android context of the view the event came from; null before a view is attached. */
    public android.content.Context getAndroidContext() {
        return rootView != null ? rootView.getContext() : null;
    }

    public String getModuleKey() {
        return moduleKey;
    }
}
