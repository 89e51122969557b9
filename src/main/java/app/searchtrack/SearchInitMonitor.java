/*
 * Measures how long search initialization takes and reports it through AnalyticsFacade under
 * module "Search", point "TWSearchInit". startInitTrack records the start time and registers one
 * measure and two dimensions. endInitTrack must follow it, committing the elapsed milliseconds
 * with a fixed version and whether the init was delayed.
 */
package app.searchtrack;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.core.monitor.analytics.AnalyticsFacade;

public class SearchInitMonitor {

    /**
     * Shared by the two calls; if endInitTrack runs with no earlier start, this is 0 and the
     * reported time is the whole current epoch time.
     */
    public static long initStartTime;

    public static void startInitTrack() {
        initStartTime = System.currentTimeMillis();

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("time_total");

        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("sVersion");
        dimensionSet.addDimension("sDelay");

        AnalyticsFacade.register("Search", "TWSearchInit",
                measureSet, dimensionSet);

    }
    public static void endInitTrack(boolean isDelay) {

        MeasureValueSet measureValue = MeasureValueSet.create();
        measureValue.setValue("time_total", (System.currentTimeMillis() - initStartTime));

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("sVersion", "3.11");
        // isDelay true is reported as "delay", false as "normal".
        dimensionValueSet.setValue("sDelay", isDelay?"delay":"normal");
        AnalyticsFacade.StatTracker.commit("Search", "TWSearchInit",
                dimensionValueSet, measureValue);
    }
}
