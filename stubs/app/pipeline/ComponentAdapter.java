// Stand-in for the dynamic-template SDK's user-context adapter: told the component type and the component a view renders.
package app.pipeline;

public interface ComponentAdapter<C> {
    void onTypeChanged(Class<?> type);

    void onComponentChanged(C component);
}
