// Stand-in for the web container's common config (android.taobao.windvane.config): the user
// agent suffix pages are loaded with.
package android.taobao.windvane.config;

public class WVCommonConfig {
    public static final WVCommonConfig commonConfig = new WVCommonConfig();

    public String ua;
}
