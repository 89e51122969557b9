// Stand-in for the APM SDK's class-name filter (renamed package app.apm.filter): names of pages it leaves out.
package app.apm.filter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ClassNameFilter {
    public static final Set<String> names = new CopyOnWriteArraySet<>();

    private ClassNameFilter() {
    }

    public static void add(String name) {
        if (name != null) {
            names.add(name);
        }
    }

    public static void remove(String name) {
        names.remove(name);
    }
}
