package shared.app.instrument.runtime.classload;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the ids that the static blocks of instrumented classes report when they load, in the
 * order of first loading.
 */
public class ClassLoadRecorder {

    public static final Set<Integer> loaded = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void record(int classId) {
        loaded.add(classId);
    }
}
