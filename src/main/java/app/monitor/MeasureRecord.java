package app.monitor;

/**
 * Declares the measures and dimensions of one performance point; commit registers them.
 */
public interface MeasureRecord {

    MeasureRecord addDimension(String name);

    MeasureRecord addMeasure(String name);

    /**
     * A measure with its default value and the range a reported value must fall in.
     */
    MeasureRecord addMeasureValue(String name, double defaultValue, double min, double max);

    void commit();
}
