package app.monitor;

/**
 * The app's performance points (module and point name). The monitor behind them is set once at
 * startup; until then records come from the default monitor.
 */
public class Performance {

    public static RecordFactory factory = new RecordFactoryImpl();

    public static void setFactory(RecordFactory recordFactory) {
        factory = recordFactory;
    }

    public static MeasureRecord createMeasureRecord(String module, String point) {
        return factory.createMeasureRecord(module, point);
    }

    public static TimingRecord createTimingRecord(String module, String point) {
        return factory.createTimingRecord(module, point);
    }
}
