// In-process backend handler (see backend.Handlers) of the share API that records how a share ended.
// Request data: {"shareId", "status" (3 shared, 2 shared and confirmed by the platform, 4 ended
// without a confirmation, -1 failed), "platformId", "bizCode"}. The share (ShareRecords) keeps the
// status and the platform; an unknown share id is refused.
package backend.handlers;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class ShareReportHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.ovs.interaction.share.report";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String shareId = call.requireStr("shareId");
        ShareRecords.Share share = ShareRecords.all(call.server).get(shareId);
        if (share == null) {
            throw ApiException.biz("SHARE_NOT_FOUND", "No such share");
        }
        share.status = (int) call.num("status", 0);
        share.reportedPlatform = call.num("platformId", -1);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("shareId", shareId);
        answer.put("status", share.status);
        return answer;
    }
}
