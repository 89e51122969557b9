// Stand-in for the network library's speed grade (anet.channel.monitor).
package anet.channel.monitor;

public enum NetworkSpeed {
    Slow, Fast
}
