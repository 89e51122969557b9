package app.deviceevaluator;

/**
 * The device's last evaluated level (0 high, 1 medium, 2 low; -1 before any evaluation) and score
 * (0 to 100; -1 before any evaluation).
 */
public class DeviceScore {
    static volatile int level = -1;
    static volatile float score = -1f;

    public static int getLevel() {
        return level;
    }

    public static float getScore() {
        return score;
    }
}
