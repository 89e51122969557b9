package app.monitor;

/**
 * The values of one report of a performance point; commit sends them.
 */
public interface TimingRecord {

    TimingRecord setDimensionValue(String name, String value);

    TimingRecord setMeasureValue(String name, double value);

    /**
     * Notes the start time of a measure; stop sets the measure to the time since.
     */
    TimingRecord start(String name);

    TimingRecord stop(String name);

    void commit();
}
