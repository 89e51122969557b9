// Stand-in for the muise runtime's error codes (muise.runtime.framework.sdk): whether an error ends the
// page. The engine's own code table is not here, so every error counts as fatal.
package muise.runtime.framework.sdk;

public final class MUSErrorUtils {
    private MUSErrorUtils() {
    }

    public static boolean isFatal(int errCode) {
        return true;
    }
}
