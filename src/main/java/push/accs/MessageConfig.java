/*
 * Adds message listeners and key and secret strings to the host overrides.
 */
package push.accs;

import push.accs.callback.MessageListener;

public class MessageConfig extends HostConfig {
    public MessageListener[] messageListeners;
    public String appKey;
    public String appSecret;
}
