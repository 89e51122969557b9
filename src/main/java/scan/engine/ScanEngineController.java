/*
 * Runs scan-engine work on its own background HandlerThread. Every public method except quitThread
 * posts a task, so the tasks run one at a time in the order they were posted and write their
 * fields on that thread. Calls need an order: initialize supplies the context and the parameter
 * provider, attachEngine supplies the engine, and only after both should startRecognition,
 * startEngine, pauseRecognition or resumeRecognition run, since they use those fields.
 * playBeepSound lazily creates and reuses one beep player, which releaseResources frees.
 */
package scan.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.b_2;
import com.alipay.mobile.bqcscanservice.f_2;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.taobao.global.scanqrcode.widget.ScanType;
import com.taobao.tmoversea.android.R;

/**
 * Controls the SDK of engine
 */
public class ScanEngineController {
    public HandlerThread thread;
    public Handler handler;
    /**
     * Set by the posted tasks to 0, 1, 4, 5 or 6.
     */
    public int state;
    public f_2 engine;
    public EngineParamProvider callback;
    public Context context;
    public MediaPlayer beepPlayer;

    /**
     * Builds the engine parameter object for a scan type when recognition starts.
     */
    public interface EngineParamProvider {
        b_2.a_2 createEngineParams(ScanType scanType);
    }

    public ScanEngineController() {
        // Started in the constructor, so tasks can be posted as soon as the object exists.
        thread = new HandlerThread("Scan-Recognized", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void quitThread() {
        // Quitting drops queued tasks that have not run, and later posts are not run, so a
        // releaseResources task must run before this call if the beep player is to be freed.
        thread.quit();
    }

    public void pauseRecognition() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = 6;
                // engine is used without a null check, so attachEngine must have run first.
                engine.g(false);
            }
        });
    }

    public void resumeRecognition() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = 4;
                engine.g(true);
            }
        });
    }

    public void startRecognition() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no provider from initialize, or after releaseResources cleared it,
                // recognition does not start and nothing reports it.
                if (callback == null) {
                    return;
                }

                MaEngineService engineService = new MaEngineService();
                // Recognition always uses the SCAN_MA type and a new MaEngineService's engine
                // class, with parameters built by the provider for that type.
                engine.e(ScanType.SCAN_MA.toBqcScanType(), engineService.getEngineClazz(),
                    callback.createEngineParams(ScanType.SCAN_MA));
            }
        });
    }

    public void releaseResources() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With context cleared, later playBeepSound tasks return early.
                context = null;
                callback = null;

                if (beepPlayer != null) {
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }
        });
    }

    public void resetState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = 0;
            }
        });
    }

    public void attachEngine(final f_2 engine) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanEngineController.this.engine = engine;
                state = 1;
            }
        });
    }

    public void initialize(final Context context, final EngineParamProvider callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanEngineController.this.context = context;
                ScanEngineController.this.callback = callback;
            }
        });
    }

    public void startEngine(final ScanType scanType, final BQCCameraParam.MaEngineType engineType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = 5;
                engine.r(scanType.toBqcScanType(), engineType);
            }
        });
    }

    public void playBeepSound() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // audio silent mode
                if (context == null || ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0) {
                    return;
                }

                if (beepPlayer == null) {
                    // Created once and reused; MediaPlayer.create returns null when it cannot
                    // prepare the sound, and then nothing plays and creation is tried again on the
                    // next call.
                    beepPlayer = MediaPlayer.create(context, R.raw.beep);
                }

                if (beepPlayer != null) {
                    beepPlayer.start();
                }
            }
        });
    }
}
