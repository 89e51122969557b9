// Stand-in for the maker's performance-monitoring (APM) SDK's switches, which the app reaches under the renamed
// package app.apm.config: eight on/off settings set before the SDK starts (kept, not used).
package app.apm.config;

public final class ApmSwitches {
    public static volatile boolean configA;
    public static volatile boolean configB;
    public static volatile boolean configC;
    public static volatile boolean configD;
    public static volatile boolean configE;
    public static volatile boolean configF;
    public static volatile boolean configG;
    public static volatile boolean configH;

    private ApmSwitches() {
    }
}
