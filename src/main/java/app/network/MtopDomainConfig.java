/*
 * Per-environment gateway domains and IP lists, read by GatewayInitializer.initGateway.
 */
package app.network;

public class MtopDomainConfig {
    public String onlineDomain;
    public String preDomain;
    public String dailyDomain;

    public String[] onlineIps;
    public String[] preIps;
    public String[] dailyIps;
}
