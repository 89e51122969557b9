/*
 * Builds the two kinds of monitor records as anonymous classes that close over module and point. A
 * measure record gathers measure names (bare or with a default and range) and dimension names, and
 * its commit passes them to AnalyticsFacade.register. A timing record gathers dimension values and
 * measure values, either set directly or timed between start and stop, and its commit passes them
 * to AnalyticsFacade.StatTracker.commit. Every builder method returns the same record, so calls
 * can be chained up to commit.
 */
package app.monitor;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

import app.core.monitor.analytics.AnalyticsFacade;

/**
 * Records on the app monitor: a measure record registers its point, a timing record commits the
 * point's values.
 */
public class RecordFactoryImpl implements RecordFactory {

    @Override
    public MeasureRecord createMeasureRecord(String module, String point) {
        return new MeasureRecord() {
            // Each record gets its own sets, so two records made for the same point share nothing.
            final MeasureSet measures = MeasureSet.create();
            final DimensionSet dimensions = DimensionSet.create();

            @Override
            public MeasureRecord addDimension(String name) {
                dimensions.addDimension(name);
                return this;
            }

            @Override
            public MeasureRecord addMeasure(String name) {
                measures.addMeasure(name);
                return this;
            }

            @Override
            public MeasureRecord addMeasureValue(String name, double defaultValue, double min, double max) {
                // Unlike addMeasure(name), this passes a default value and a min/max range on to
                // the measure being registered.
                measures.addMeasure(new Measure(name, defaultValue, min, max));
                return this;
            }

            @Override
            public void commit() {
                AnalyticsFacade.register(module, point, measures, dimensions);
            }
        };
    }

    @Override
    public TimingRecord createTimingRecord(String module, String point) {
        return new TimingRecord() {
            final DimensionValueSet dimensions = DimensionValueSet.create();
            final MeasureValueSet measures = MeasureValueSet.create();
            // Start times are kept by measure name, in milliseconds of elapsedRealtime. That clock
            // keeps counting through deep sleep and ignores changes to the wall clock, so a timed
            // span stays correct if the user changes the time.
            final Map<String, Long> starts = new HashMap<>();

            @Override
            public TimingRecord setDimensionValue(String name, String value) {
                dimensions.setValue(name, value);
                return this;
            }

            @Override
            public TimingRecord setMeasureValue(String name, double value) {
                measures.setValue(name, value);
                return this;
            }

            @Override
            public TimingRecord start(String name) {
                // A second start on the same name overwrites the first, so the span is measured
                // from the latest start.
                starts.put(name, SystemClock.elapsedRealtime());
                return this;
            }

            /**
             * A measure that was never started is left unset.
             */
            @Override
            public TimingRecord stop(String name) {
                // The start is removed rather than read, so a second stop without a new start
                // finds nothing and keeps the first value. For example, start at 1000 and stop at
                // 1250 sets the measure to 250.
                Long start = starts.remove(name);
                if (start != null) {
                    measures.setValue(name, SystemClock.elapsedRealtime() - start);
                }
                return this;
            }

            @Override
            public void commit() {
                // Measures that were started but never stopped are not set, so they are not sent.
                AnalyticsFacade.StatTracker.commit(module, point, dimensions, measures);
            }
        };
    }
}
