/*
 * Configures and starts APM monitoring from an ApmParams object. init2 applies class-name filter
 * additions and removals, copies the eight switch values into ApmSwitches, and then passes
 * TMGApmInitiator the application and a map of device, build, channel and process identifiers.
 * Only after the initiator call does it install the fragment filter, and only when configH is
 * false. Filters and switches are therefore already set when the initiator runs.
 */
package app.devicelevel;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.apm.config.ApmSwitches;
import app.apm.filter.ClassNameFilter;
import app.apm.fragment.FragmentFilter;
import app.apm.fragment.FragmentMonitor;
import app.platform.PlatformInfo;
import com.alibaba.android.autoboot.starter.apm.TMGApmInitiator;
import com.tmall.falsework.platform.DeviceInfo;

import java.util.HashMap;

public class ApmInitializer {

    @SuppressWarnings("all")
    public static void init2(Context context, ApmParams params) {
        registerFilters(params);
        ApmSwitches.configA = params.configA;
        ApmSwitches.configB = params.configB;
        ApmSwitches.configG = params.configG;
        ApmSwitches.configH = params.configH;
        ApmSwitches.configC = params.configC;
        ApmSwitches.configF = params.configF;
        ApmSwitches.configE = params.configE;
        ApmSwitches.configD = params.configD;

        // The initial capacity of 6 matches the six keys put below; appBuild holds the integer
        // version code converted to a string.
        HashMap args = new HashMap<>(6);
        args.put("deviceId", DeviceInfo.getInstance().getUtdid());
        args.put("onlineAppKey", PlatformInfo.getEnvironmentAppKey());
        args.put("appVersion", PlatformInfo.getVersionName());
        args.put("appBuild", String.valueOf(PlatformInfo.getVersionCode()));
        args.put("process", params.process);
        args.put("channel", PlatformInfo.getChannel());

        new TMGApmInitiator().init(PlatformInfo.getApplication(), args);

        registerActivityFilter(params);
    }


    /**
     * Additions are applied before removals, so a name in both lists is added and then removed.
     * Either list may be null and is then skipped.
     */
    private static void registerFilters(ApmParams params) {
        if (params.addFilters != null) {
            for (String addFilter : params.addFilters) {
                ClassNameFilter.add(addFilter);
            }
        }

        if (params.removeFilters != null) {
            for (String removeFilter : params.removeFilters) {
                ClassNameFilter.remove(removeFilter);
            }
        }
    }

    /**
     * A filter is installed only when configH is false and activityClassNames is non-null;
     * otherwise FragmentMonitor keeps whatever filter it already had. The filter accepts a
     * fragment only when its activity's runtime class name exactly equals one listed name. A
     * fragment with no activity is rejected.
     */
    private static void registerActivityFilter(final ApmParams params) {
        if (!params.configH) {
            if (params.activityClassNames != null) {
                FragmentMonitor.INSTANCE.setFilter(new FragmentFilter() {
                    @Override
                    public boolean accept(Fragment fragment) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity == null) {
                            return false;
                        }
                        for (String activityClassName : params.activityClassNames) {
                            if (TextUtils.equals(activityClassName, activity.getClass().getName())) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }
}
