/*
 * Holds the requests waiting to be shown and measures how long each one waited behind each other
 * request. addRequest stamps a start time for each request id. resetShowing closes the current
 * wait interval for every waiting request and restarts its clock. Removal writes the collected
 * waits and the total wait into the request's j() fields, then drops its tracking state.
 */
package layer;

import android.os.SystemClock;

import com.alibaba.poplayer.layermanager.PopRequest;

import app.util.LogUtils;
import app.pop.core.util.PopRequestUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WaitingList {
    public ArrayList<PopRequest> requests = new ArrayList<PopRequest>();
    public Map<String, Long> startTimes = new HashMap<>();
    /**
     * Per request id, an insertion-ordered map from the id of the request it waited on to the
     * milliseconds it waited.
     */
    public Map<String, Map<String, Long>> waitDurations = new HashMap<>();

    public WaitingList() {
    }

    public boolean addRequest(PopRequest request) {
        // Duplicates are found with the list's equals check; a repeated add returns false and
        // keeps the first start time.
        if (!requests.contains(request)) {
            requests.add(request);
            startTimes.put(PopRequestUtil.getRequestId(request), SystemClock.elapsedRealtime());
            return true;
        }
        return false;
    }

    /**
     * Example: a start of 1000 and an afterElapsedTime of 1500 store 500 under waitingRequestId. A
     * later call with the same waitingRequestId replaces that value rather than adding to it. Ids
     * with no start time are ignored.
     */
    public final void recordWait(String requestId, String waitingRequestId, long afterElapsedTime) {
        try {
            Long startTime = startTimes.get(requestId);
            if (startTime != null) {
                Map<String, Long> durations = waitDurations.get(requestId);
                if (durations == null) {
                    durations = new LinkedHashMap<>();
                }
                durations.put(waitingRequestId, afterElapsedTime - startTime);
                waitDurations.put(requestId, durations);
            }
        } catch (Throwable t) {
            LogUtils.error("WaitingList.dealWaitEachTime.error.", t);
        }
    }

    /**
     * Joins the recorded wait durations of a request as "key=value" pairs separated by commas.
     */
    public final String formatWaitDurations(String requestId) {
        Map<String, Long> durations = waitDurations.get(requestId);
        StringBuilder sb = new StringBuilder();
        if (durations != null && !durations.isEmpty()) {
            Set<String> keys = durations.keySet();
            for (String key : keys) {
                Long value = durations.get(key);
                if (value != null) {
                    sb.append(key);
                    sb.append("=");
                    sb.append(value.toString());
                    sb.append(",");
                }
            }
            // Drops the trailing comma, so durations a=500 and b=200 give "a=500,b=200"; with no
            // durations the result is an empty string.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    public PopRequest pollRequest(String waitingReqId) {
        if (requests.isEmpty()) {
            return null;
        }
        // LayerInfo.findFirstRequest decides which request leaves first, not insertion order.
        PopRequest popRequest = LayerInfo.findFirstRequest(requests);
        removeRequest(popRequest, waitingReqId);
        return popRequest;
    }

    public final boolean removeRequest(PopRequest request, String waitingReqId) {
        if (request != null) {
            try {
                // Closes the wait interval for every waiting request, this one included, before
                // its durations are formatted.
                resetShowing(waitingReqId);
                String requestId = PopRequestUtil.getRequestId(request);
                request.j().n = formatWaitDurations(requestId);
                // m gets the total milliseconds elapsed since the time held in j().I, and n gets
                // the per-request breakdown.
                final String duration = "" + (SystemClock.elapsedRealtime() - request.j().I);
                request.j().m = duration;
                startTimes.remove(requestId);
                waitDurations.remove(requestId);
            } catch (Throwable t) {
                LogUtils.error("WaitingList.remove.error.", t);
            }
        }
        // Runs even for a null or unknown request; the result tells whether the list actually
        // changed.
        return requests.remove(request);
    }

    public boolean removeAllRequests(Collection<PopRequest> popRequests, String waitingReqId) {
        long currentElapsedTime = SystemClock.elapsedRealtime();
        for (PopRequest popRequest : popRequests) {
            if (popRequest != null && requests.contains(popRequest)) {
                String requestId = PopRequestUtil.getRequestId(popRequest);
                // Unlike removeRequest, only the removed requests get a wait recorded; the others
                // keep their current start times.
                recordWait(requestId, waitingReqId, currentElapsedTime);
                popRequest.j().n = formatWaitDurations(requestId);
                final String duration = "" + (SystemClock.elapsedRealtime() - popRequest.j().I);
                popRequest.j().m = duration;
                startTimes.remove(requestId);
                waitDurations.remove(requestId);
            }
        }
        return requests.removeAll(popRequests);
    }

    public void resetShowing(String waitingReqId) {
        try {
            long currentElapsedTime = SystemClock.elapsedRealtime();
            Set<String> keys = startTimes.keySet();
            for (String key : keys) {
                recordWait(key, waitingReqId, currentElapsedTime);
            }
            // Restarting every clock after recording limits each later recorded value to the
            // interval since this reset.
            updateStartTimes(currentElapsedTime);
        } catch (Throwable t) {
            LogUtils.error("WaitingList.resetShowingPop.error.", t);
        }
    }

    public final void updateStartTimes(long elapsedTime) {
        Set<String> keys = startTimes.keySet();
        // Only replaces values of existing keys, which is not a structural change to the HashMap,
        // so iterating its key set here does not throw.
        for (String key : keys) {
            startTimes.put(key, elapsedTime);
        }
    }
}
