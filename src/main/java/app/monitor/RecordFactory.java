package app.monitor;

/**
 * Makes the records of the performance monitor in use.
 */
public interface RecordFactory {

    MeasureRecord createMeasureRecord(String module, String point);

    TimingRecord createTimingRecord(String module, String point);
}
