// Stand-in for the RPC gateway SDK's remote-switch listener (mtopsdk.config): the hook through
// which the gateway's switches would follow remote config. Switches keep their defaults here.
package mtopsdk.config;

public interface MtopConfigListener {
    void initConfig(android.content.Context context);
}
