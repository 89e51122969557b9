// In-process backend handler (see backend.Handlers) of the share API that makes the link a share sends.
// Request data: {"activityId", "bizCode", "content" (the page's link), "channel" (the platform's id),
// "extraParams"}. The share is kept under a new share id (ShareRecords) and the answer is
// {"shareId", "shortLink"}: a short link to the page on the page's own host (/s/<share id>).
package backend.handlers;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class ShareShortLinkHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.ovs.interaction.share.share";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String content = call.requireStr("content").trim();
        Uri page = Uri.parse(content);
        if (page.getScheme() == null || page.getHost() == null) {
            throw ApiException.param("content");
        }
        String shareId = "S" + call.server.nextId();
        ShareRecords.Share share = new ShareRecords.Share();
        share.shareId = shareId;
        share.link = content;
        share.channel = call.num("channel", -1);
        share.bizCode = call.str("bizCode", "");
        share.shortLink = page.getScheme() + "://" + page.getEncodedAuthority() + "/s/" + shareId;
        ShareRecords.all(call.server).put(shareId, share);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("shareId", shareId);
        answer.put("shortLink", share.shortLink);
        return answer;
    }
}
