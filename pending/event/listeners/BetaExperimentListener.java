/*
 * Handles pushed beta experiment data: parses the body into response data and skips it when the
 * user id plus sign matches the last one handled. It then keeps only the groups whose beta device
 * lists name this device or user. Matching groups are merged per experiment and saved through the
 * decision service, or null is saved when none match. Finally it logs whether the beta groups
 * changed.
 */
package event.listeners;

import android.text.TextUtils;

import com.alibaba.evo.internal.bucketing.model.ExperimentV5;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentBetaDevice;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroup;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentResponseData;

import event.EventListener2;
import event.EventMessage;
import event.EventPayload;
import vendor.tracking.abtest.core.internal.SdkContext;
import vendor.tracking.abtest.core.internal.bucketing.ExperimentConverter;
import vendor.tracking.abtest.core.internal.util.Analytics;
import vendor.tracking.abtest.core.internal.util.DeviceIdProvider;
import vendor.tracking.abtest.core.internal.util.JsonHelper;
import vendor.tracking.abtest.core.internal.util.SdkLog;
import vendor.tracking.abtest.core.internal.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Beta实验数据V4事件监听器
 */
public class BetaExperimentListener implements EventListener2<EventPayload> {

    /**
     * Normalized user id concatenated with the sign last handled. A switched user with an
     * unchanged sign still gets processed.
     */
    public volatile String lastSign;

    @Override
    public void onEvent(EventMessage<EventPayload> eventMessage) throws Exception {
        SdkLog.logDebug("BetaExperimentDataV4EventListener", "onEvent");

        EventPayload eventPayload = eventMessage.getData();
        if (eventPayload == null || TextUtils.isEmpty(eventPayload.getBody())) {
            SdkLog.logWarn("BetaExperimentDataV4EventListener", "【Beta实验数据】内容为空，停止处理！");
            return;
        }
        ExperimentResponseData responseData = JsonHelper.parse(eventPayload.getBody(), ExperimentResponseData.class);
        // A response without a sign is treated like a parse failure and raises an alarm.
        if (responseData == null || TextUtils.isEmpty(responseData.sign)) {
            SdkLog.logInfo("BetaExperimentDataV4EventListener", "【Beta实验数据】数据解析错误。内容：" + eventPayload.getBody());
            Analytics.commitAlarm("ServiceAlarm", "exp_beta_json_illegal", "0", "", false);
            return;
        }
        String contrastSign = StringHelper.normalize(SdkContext.getInstance().getUserId()) + responseData.sign;
        if (TextUtils.equals(contrastSign, lastSign)) {
            SdkLog.logInfo("BetaExperimentDataV4EventListener", "【Beta实验数据V4】未发现新数据。本地数据签名：" + responseData.sign);
            return;
        } else {
            // Stored before processing, so if a later step throws, the same push is still skipped
            // next time.
            lastSign = contrastSign;
        }
        Analytics.updateProperty("ExperimentDataReachType", "push_" + eventPayload.getTag());
        // Null when the response has no groups, empty when none match; either case takes the else
        // branch below.
        List<ExperimentGroupPO> betaGroups = filterBetaGroups(responseData);
        int betaGrpouSize = betaGroups == null ? 0 : betaGroups.size();
        // Read before the save below, so it holds the previous count for the change check.
        int lastBetaGroupSize = SdkContext.getInstance().getDecisionService().getBetaGroupCount();

        if (betaGroups != null && !betaGroups.isEmpty()) {

            List<ExperimentGroup> activatedExperimentGroups = ExperimentConverter.toExperimentGroups(betaGroups);
            if (activatedExperimentGroups != null) {
                // Groups that share an experiment id merge into one experiment: the first builds
                // it, later ones are added. For example, groups g1 and g2 of experiment 7 and g3
                // of experiment 9 give two experiments.
                Map experimentMap = new HashMap<>();
                for (ExperimentGroup grp : activatedExperimentGroups) {
                    ExperimentV5 exp = (ExperimentV5) experimentMap.get(grp.getExperimentId());
                    if (exp == null) {
                        exp = ExperimentConverter.toExperiment(grp);
                        experimentMap.put(grp.getExperimentId(), exp);
                    } else {
                        ExperimentConverter.addGroup(exp, grp);
                    }
                }
                if (!experimentMap.isEmpty()) {
                    SdkContext.getInstance().getDecisionService().saveBetaExperiments(experimentMap.values(), null, null);
                }
            }
        } else {
            // Reached when nothing matched; the decision service is still called, with null in
            // place of experiments.
            SdkContext.getInstance().getDecisionService().saveBetaExperiments(null, null, null);
        }
        // Only affects logging. Any match counts as a change even if the count is unchanged; with
        // no match it is a change only if the previous count was nonzero, e.g. 0 now and 2 before
        // is a change, 0 and 0 is not.
        boolean hasChanged = betaGrpouSize > 0 || betaGrpouSize != lastBetaGroupSize;
        if (hasChanged) {
            SdkLog.logInfo("BetaExperimentDataV4EventListener", "【Beta实验数据V4】数据发生变化，" + betaGrpouSize + "个Beta实验分组，数据签名：" + responseData.sign);
        } else {
            SdkLog.logInfo("BetaExperimentDataV4EventListener", "【Beta实验数据V4】数据未发生变化，" + betaGrpouSize + "个Beta实验分组，数据签名：" + responseData.sign);
        }
    }

    /**
     * 筛选包含当前设备的Beta实验分组
     */
    public final List<ExperimentGroupPO> filterBetaGroups(ExperimentResponseData responseData) {
        // Null, not an empty list, when the response carries no groups.
        if (responseData.groups == null || responseData.groups.isEmpty()) {
            return null;
        }
        List<ExperimentGroupPO> betaGroups = new ArrayList<>();
        for (ExperimentGroupPO group : responseData.groups) {
            List<ExperimentBetaDevice> devices = group.betaDevices;
            // A group without a beta device list can never match.
            if (devices == null) {
                continue;
            }
            if (matchesBetaDevice(devices)) {
                betaGroups.add(group);
            }
        }
        return betaGroups;
    }

    public final boolean matchesBetaDevice(List<ExperimentBetaDevice> devices) {
        // Device id, user alias and user id; a match on any one is enough.
        String[] deviceData = new String[]{
                DeviceIdProvider.getInstance().getDeviceId(),
                SdkContext.getInstance().getUserAlias(),
                SdkContext.getInstance().getUserId()
        };
        for (ExperimentBetaDevice device : devices) {
            // Entries with no data are skipped, so they never match.
            if (device.data == null || device.data.isEmpty()) {
                continue;
            }
            // Only type 1 entries are checked, other types are ignored. An empty identifier is
            // skipped so it cannot match.
            if (device.type == 1) {
                for (String value : deviceData) {
                    if (!TextUtils.isEmpty(value) && device.data.contains(value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
