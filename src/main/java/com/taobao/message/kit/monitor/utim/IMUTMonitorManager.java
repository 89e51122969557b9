/*
 * Tracks link-monitoring records for IM message-list and session-list requests and reports each
 * one once, when it finishes. A record is created by one of the add or parse methods and stored
 * under a caller-chosen cache key in one of the static caches, which every caller of the singleton
 * shares. updateMonitorProgressStep then appends steps to it. commitMonitorSuccess or
 * commitMonitorFail appends the last step, sends the record's map to the tracking provider and
 * removes the record. All exceptions are swallowed, so a monitoring failure never reaches the
 * request path.
 */
package com.taobao.message.kit.monitor.utim;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.cache.ForeverMemoryCache;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUTMonitorManager {

    public static final String PAGE_NAME = "Page_IM_Link";

    /**
     * Message records keyed by cache key; each commit method checks this cache before
     * sessionCache, so a key present in both is committed only as a message.
     */
    public static ForeverMemoryCache<String, IMMessageMonitor> messageCache = new ForeverMemoryCache<String, IMMessageMonitor>();

    public static ForeverMemoryCache<String, IMSessionMonitor> sessionCache = new ForeverMemoryCache<String, IMSessionMonitor>();

    public static ForeverMemoryCache<String, MBMonitor> messageboxCache = new ForeverMemoryCache<String, MBMonitor>();

    /**
     * An empty key is ignored. Any record already under the key is replaced by a new one that
     * starts at step "1".
     */
    public void addMessageMonitorFromQueryMessageList(String monitorCacheKey,
                                                      String from,
                                                      String to,
                                                      String fromAccountType,
                                                      String toAccountType,
                                                      String id
    ) {
        if (TextUtils.isEmpty(monitorCacheKey)) {
            return;
        }
        try {
            IMMessageMonitor msgMonitor = new IMMessageMonitor();
            msgMonitor.from = from;
            msgMonitor.to = to;
            msgMonitor.fromAccountType = fromAccountType;
            msgMonitor.toAccountType = toAccountType;
            msgMonitor.id = id;
            msgMonitor.log_step = "nodelistRequest";
            msgMonitor.progressSteps = "1";
            messageCache.put(monitorCacheKey, msgMonitor);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the message variant, this does not reject an empty key. If no login adapter is
     * configured, to and toAccountType stay unset.
     */
    public void addMonitorFromQuerySessionList(String key, String sVersion, String id, String from, String fromAccountType) {
        try {
            IMSessionMonitor monitor = new IMSessionMonitor();
            monitor.sVersion = sVersion;
            monitor.id = id;
            monitor.progressSteps = "1";
            monitor.log_step = "sessionListRequest";
            monitor.fromAccountType = fromAccountType;
            monitor.from = from;
            if (ConfigManager.getInstance().getLoginAdapter() != null) {

                // Appending "" turns the account type into a String whatever its declared type.
                monitor.toAccountType = ConfigManager.getInstance()
                    .getLoginAdapter()
                    .getAccountType("") + "";

                monitor.to = ConfigManager.getInstance()
                    .getLoginAdapter()
                    .getUserId("");

            }
            // Ids accumulate per key: id "a" with version "2" gives "a__2;", and a second call
            // with "b" and "3" makes the cached id "a__2;b__3;".
            monitor.id = monitor.id + "__" + monitor.sVersion + ";";
            if (sessionCache.get(key) == null) {
                sessionCache.put(key, monitor);
            } else {
                IMSessionMonitor tempMon = sessionCache.get(key);
                // Only the id is merged into the existing record; the new record's other fields
                // are discarded.
                tempMon.id = tempMon.id + monitor.id;
                sessionCache.put(key, tempMon);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the key is in neither cache. Otherwise it marks the record as code "200"
     * with an empty message, reports it and drops it, so a second commit for the same key is a
     * no-op.
     */
    public void commitMonitorSuccess(String monitorCacheKey, String progressStep) {
        try {
            if (messageCache.get(monitorCacheKey) != null) {
                IMMessageMonitor monitor = messageCache.get(monitorCacheKey);
                monitor.errorMsg = "";
                monitor.errorCode = "200";
                monitor.progressSteps = stickProgressStep(monitor.progressSteps, progressStep);
                try {
                    // The step string is also written into the JSON content, presumably so
                    // getMonitorMap reports the final sequence.
                    monitor.content.put("progressSteps", monitor.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitMap(monitor.getMonitorMap());
                messageCache.remove(monitorCacheKey);
            } else if (sessionCache.get(monitorCacheKey) != null) {
                IMSessionMonitor monitor = sessionCache.get(monitorCacheKey);
                monitor.errorMsg = "";
                monitor.errorCode = "200";
                monitor.progressSteps = stickProgressStep(monitor.progressSteps, progressStep);
                try {
                    monitor.content.put("progressSteps", monitor.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitMap(monitor.getMonitorMap());
                sessionCache.remove(monitorCacheKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null or empty error code and message are both normalised to "" before being stored.
     */
    public void commitMonitorFail(String monitorCacheKey, String errorCode, String errorMsg, String step) {
        try {
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "";
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "";
            }
            if (messageCache.get(monitorCacheKey) != null) {
                IMMessageMonitor monitor = messageCache.get(monitorCacheKey);
                monitor.errorCode = errorCode;
                monitor.errorMsg = errorMsg;
                monitor.progressSteps = stickProgressStep(monitor.progressSteps, step);
                try {
                    monitor.content.put("progressSteps", monitor.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitMap(monitor.getMonitorMap());
                messageCache.remove(monitorCacheKey);
            } else if (sessionCache.get(monitorCacheKey) != null) {
                IMSessionMonitor monitor = sessionCache.get(monitorCacheKey);
                monitor.errorCode = errorCode;
                monitor.errorMsg = errorMsg;
                monitor.progressSteps = stickProgressStep(monitor.progressSteps, step);
                try {
                    monitor.content.put("progressSteps", monitor.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitMap(monitor.getMonitorMap());
                sessionCache.remove(monitorCacheKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The response must be JSON with a "body" object, or nothing is cached. A body without
     * "layoutData" is treated as a session, the same test as isMonitorSession.
     */
    public void parseMonitorFromBizData(String monitorCacheKey, String response, String type) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject attachments = jsonObject.optJSONObject("body");
            if (attachments == null) {
                return;
            }
            boolean isSession = attachments.optJSONObject("layoutData") == null;
            if (isSession) {
                IMSessionMonitor monitor = new IMSessionMonitor(response);
                monitor.log_step = type;
                monitor.progressSteps = "1";
                // Session ids merge per key exactly as in addMonitorFromQuerySessionList.
                monitor.id = monitor.id + "__" + monitor.sVersion + ";";
                if (sessionCache.get(monitorCacheKey) == null) {
                    sessionCache.put(monitorCacheKey, monitor);
                } else {
                    IMSessionMonitor tempMon = sessionCache.get(monitorCacheKey);
                    tempMon.id = tempMon.id + monitor.id;
                    sessionCache.put(monitorCacheKey, tempMon);
                }
            } else {
                IMMessageMonitor msgMonitor = new IMMessageMonitor(response);
                msgMonitor.log_step = type;
                msgMonitor.progressSteps = "1";
                // Message records are not merged; a later parse under the same key replaces the
                // earlier one.
                messageCache.put(monitorCacheKey, msgMonitor);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Joins steps with "-": current "1" and next "3" give "1-3". An empty or null current returns
     * nextStep unchanged.
     */
    private String stickProgressStep(String currentProgress, String nextStep) {
        if (TextUtils.isEmpty(currentProgress)) {
            return nextStep;
        }
        StringBuilder stringBuilder = new StringBuilder(currentProgress);
        return stringBuilder.append("-").append(nextStep).toString();
    }

    /**
     * Records the step without committing, so the record stays cached for a later success or fail
     * call.
     */
    public void updateMonitorProgressStep(String monitorCacheKey, String step) {
        try {
            if (messageCache.get(monitorCacheKey) != null) {
                IMMessageMonitor msgMonitor = messageCache.get(monitorCacheKey);
                msgMonitor.progressSteps = stickProgressStep(msgMonitor.progressSteps, step);
                try {
                    msgMonitor.content.put("progressSteps", msgMonitor.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messageCache.put(monitorCacheKey, msgMonitor);
            } else if (sessionCache.get(monitorCacheKey) != null) {
                IMSessionMonitor monitor = sessionCache.get(monitorCacheKey);
                monitor.progressSteps = stickProgressStep(monitor.progressSteps, step);
                try {
                    monitor.content.put("progressSteps", monitor.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sessionCache.put(monitorCacheKey, monitor);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any exception, including one from a missing provider, is swallowed, so the commit methods
     * still remove the record.
     */
    private void commitMap(Map<String, String> monitorMap) {
        try {
            ConfigManager.getInstance()
                    .getMessageUTTrackProvider()
                    .onIMMonitorReport(PAGE_NAME, monitorMap);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for empty input, unparsable JSON or a missing "body".
     */
    public static boolean isMonitorSession(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject attachments = jsonObject.optJSONObject("body");
            if (attachments == null) {
                return false;
            }
            return attachments.optJSONObject("layoutData") == null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Private so that the holder's single instance is the only one.
     */
    private IMUTMonitorManager() {
    }

    public static IMUTMonitorManager getInstance() {
        return MonitorSingleHolder.utManager;
    }

    /**
     * Returns a new random UUID string on every call.
     */
    public static String getTaskId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The holder's static field is initialised when the holder class is first used, which happens
     * through getInstance.
     */
    public static class MonitorSingleHolder {

        public static IMUTMonitorManager utManager = new IMUTMonitorManager();
    }
}
