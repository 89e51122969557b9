// Part of the in-process backend's share handlers: the shares made (ShareShortLinkHandler) by share
// id, with how each ended (ShareReportHandler).
package backend.handlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.ServerState;

public final class ShareRecords {
    private static final String KEY = "share.records";

    /** One share: the page's link, the short link sent, the platform and how the share ended. */
    public static final class Share {
        public String shareId;
        public String link;
        public String shortLink;
        public String bizCode;
        public long channel;
        public Integer status;
        public long reportedPlatform;
    }

    private ShareRecords() {
    }

    public static Map<String, Share> all(ServerState server) {
        return server.shared(KEY, ConcurrentHashMap::new);
    }
}
