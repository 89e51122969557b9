/*
 * Builds a new mutable map of shared tracking fields on each call: device id, adid, referrer and
 * channel. Callers can add or overwrite keys without affecting other events.
 */
package app.traffic.log;

import traffic.active.TrafficSdk;
import traffic.util.DeviceIdUtil;
import traffic.util.TrafficState;

import app.platform.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

public class TrackingParams  {
  public static Map<String, String> buildCommonParams() {
    Map<String, String> params = new HashMap<>();
    params.put("utdid", DeviceIdUtil.getUtdid(PlatformInfo.getContext()));
    params.put("adid", TrafficState.adid);
    params.put("referrer", TrafficSdk.getInstance().getAidlReferrer());
    params.put("market", TrafficState.getChannel());
    return params;
  }
}
