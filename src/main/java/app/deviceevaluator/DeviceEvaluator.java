package app.deviceevaluator;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

/**
 * Rates the device from its memory and processor count: a score from 0 to 100 (12 points per GiB
 * of memory, 5 per processor core) and a level, 0 (high) from 80, 1 (medium) from 50, else 2 (low).
 * start() evaluates on a worker thread, stores the result in DeviceScore and, when the level is a
 * new one, tells the listener on the handler's thread.
 */
public class DeviceEvaluator {

    public interface Listener {
        void onLevelChanged(int level, float score);
    }

    private Handler handler;
    private Context context;
    private Listener listener;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(this::evaluate, "device-evaluator").start();
    }

    final void evaluate() {
        long totalMem = 0;
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        float gib = totalMem / (1024f * 1024f * 1024f);
        final float score = Math.min(100f, gib * 12f + Runtime.getRuntime().availableProcessors() * 5f);
        final int level = score >= 80f ? 0 : score >= 50f ? 1 : 2;
        boolean changed = level != DeviceScore.level;
        DeviceScore.score = score;
        DeviceScore.level = level;
        if (changed && listener != null) {
            Runnable tell = () -> listener.onLevelChanged(level, score);
            if (handler != null) {
                handler.post(tell);
            } else {
                tell.run();
            }
        }
    }
}
