// Stand-in for the maker's network-channel SDK's environment (anet.channel.entity.ENV).
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
