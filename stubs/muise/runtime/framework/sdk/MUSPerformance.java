// Stand-in for the muise runtime's performance record (muise.runtime.framework.sdk): values by id.
package muise.runtime.framework.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MUSPerformance {
    private final Map<Integer, Double> values = new ConcurrentHashMap<>();

    public void record(int id, double value) {
        values.put(id, value);
    }

    public double get(int id) {
        Double value = values.get(id);
        return value == null ? 0 : value;
    }
}
