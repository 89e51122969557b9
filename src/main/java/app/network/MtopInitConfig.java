/*
 * Settings read by MtopStarter.start: domains, the new-device-id flag, plugins, request hooks and
 * call interceptors.
 */
package app.network;

public class MtopInitConfig {
    public String onlineDomain;
    public String preDomain;
    public String dailyDomain;
    public boolean newDeviceIdEnabled = false;
    public MtopPlugin[] plugins;
    public RequestHook[] requestHooks;
    public CallInterceptor[] callInterceptors;
}
