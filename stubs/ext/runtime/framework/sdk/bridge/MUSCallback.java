// Stand-in for the muise runtime's script callback (ext.runtime.framework.sdk.bridge): a module answers a
// page's script call through it.
package ext.runtime.framework.sdk.bridge;

public interface MUSCallback {
    void invoke(Object result);
}
