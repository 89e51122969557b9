// Stand-in for the dynamic-template SDK's runtime context of an event: the engine's module key.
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

    public String getModuleKey() {
        return moduleKey;
    }
}
