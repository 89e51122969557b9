// Stand-in for the web container's environment (android.taobao.windvane.config).
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE,
    PRE,
    DAILY
}
