// Stand-in for the network library's speed monitor: no sampling here, the speed counts as Fast.
package anetwork.channel.monitor;

import anet.channel.monitor.NetworkSpeed;

public class Monitor {
    public static NetworkSpeed getNetSpeed() {
        return NetworkSpeed.Fast;
    }
}
