/*
 * Interface through which an implementer supplies a service name string.
 */
package app.prefetch.jsmodule.api;

public interface JsModuleKeyProvider {

    public String getServiceName();
}
