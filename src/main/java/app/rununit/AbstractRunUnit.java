package app.rununit;

import java.io.File;

/**
 * Base of the run units: keeps the unit it was made from. A unit builds without further work
 * unless it overrides build.
 */
public abstract class AbstractRunUnit<I, O> implements RunUnit<I, O> {
    protected final Unit unit;

    public AbstractRunUnit(Unit unit) {
        this.unit = unit;
    }

    public Unit getUnit() {
        return unit;
    }

    @Override
    public boolean build() {
        return true;
    }

    /**
     * The absolute path of path when it names an existing, non-empty file (a directory when
     * directory is true); null otherwise.
     */
    public static String ensureFile(String path, boolean directory) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (directory ? !file.isDirectory() : !(file.isFile() && file.length() > 0)) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
