/*
 * Runs a layout request through numbered stages, from prepare through decode, transform, fetch,
 * post, final and view, and ends with a View. Each run method brackets its create hook with start
 * and end listener callbacks and stores the result in shared fields. run walks a numeric stage
 * range and stops at the first null result. A throwable from any stage is turned into a crash
 * record in the context's cache state.
 */
package app.pipeline;

import android.view.View;
import app.render.layout.pipeline.error.ErrorReporter;
import app.layout.tree.LayoutNode;

public class StagePipeline {
    /**
     * Source of the cache state that collects crash records. It may be null, in which case a
     * failure is not recorded.
     */
    public ActionContext context;
    /**
     * Optional observer. Every callback is skipped while it is null.
     */
    public StageListener listener;
    public LayoutNode request;
    public LayoutNode nextRequest;
    public View view;
    public int startStage;
    public int priority;
    /**
     * Holds the stage being run or where the loop ended, and it stays set after run returns.
     */
    public int currentStage;
    public int depth;

    public interface StageListener {
        void onPrepareStart();
        void onPrepareEnd();
        void onDecodeStart();
        void onDecodeEnd();
        void onTransformStart();
        void onTransformEnd();
        void onFetchStart();
        void onFetchEnd();
        void onPostStart();
        void onPostEnd();
        void onFinalStart();
        void onFinalEnd();
        void onViewStart();
        void onViewEnd();
    }

    /**
     * Prepare and decode write nextRequest, while transform, fetch, post and final write request.
     * A later stage sees an earlier result only through these fields.
     */
    public final LayoutNode runPrepare() {
        if (listener != null) {
            listener.onPrepareStart();
        }
        nextRequest = createPrepared();
        if (listener != null) {
            listener.onPrepareEnd();
        }
        return nextRequest;
    }

    public final LayoutNode runDecode() {
        if (listener != null) {
            listener.onDecodeStart();
        }
        nextRequest = createDecoded();
        if (listener != null) {
            listener.onDecodeEnd();
        }
        return nextRequest;
    }

    public final LayoutNode runTransform() {
        if (listener != null) {
            listener.onTransformStart();
        }
        request = createTransformed();
        if (listener != null) {
            listener.onTransformEnd();
        }
        return request;
    }

    /**
     * getResult returns request by default, so unless it is overridden, fetch just reassigns the
     * current request to itself. It fails only if no earlier stage set request.
     */
    public final LayoutNode runFetch() {
        if (listener != null) {
            listener.onFetchStart();
        }
        request = getResult();
        if (listener != null) {
            listener.onFetchEnd();
        }
        return request;
    }

    public final LayoutNode runPost() {
        if (listener != null) {
            listener.onPostStart();
        }
        request = createPost();
        if (listener != null) {
            listener.onPostEnd();
        }
        return request;
    }

    public final LayoutNode runFinal() {
        if (listener != null) {
            listener.onFinalStart();
        }
        request = createFinal();
        if (listener != null) {
            listener.onFinalEnd();
        }
        return request;
    }

    public final View runView() {
        if (listener != null) {
            listener.onViewStart();
        }
        view = createView();
        if (listener != null) {
            listener.onViewEnd();
        }
        return view;
    }

    public LayoutNode createPrepared() { throw null; }
    public LayoutNode createDecoded() { throw null; }
    public LayoutNode createTransformed() { throw null; }
    public LayoutNode createPost() { throw null; }
    public LayoutNode createFinal() { throw null; }
    public View createView() { throw null; }

    public LayoutNode getResult() {
        return request;
    }

    /**
     * Stages run in ascending number from startStage to endStage: 0 and 1 fetch, 2 final, 3 post,
     * 4 transform, 5 decode, 6 prepare, 7 view. For example, run(4, 6) does transform, decode,
     * prepare. A number outside 0 to 7 runs nothing, and a reversed range returns at once.
     */
    public void run(int startStage, int endStage) {
        if (startStage > endStage) return;
        try {
            for (currentStage = startStage; currentStage <= endStage; currentStage++) {
                switch (currentStage) {
                    case 6:
                        if (runPrepare() == null) return;
                        break;
                    case 5:
                        if (runDecode() == null) return;
                        break;
                    case 4:
                        if (runTransform() == null) return;
                        break;
                    case 1:
                    case 0:
                        if (runFetch() == null) return;
                        break;
                    case 3:
                        if (runPost() == null) return;
                        break;
                    case 2:
                        if (runFinal() == null) return;
                        break;
                    case 7:
                        if (runView() == null) return;
                        break;
                }
            }
        } catch (Throwable t) {
            // Fallback error handling
            CacheReport.CacheEntryRecord entry = new CacheReport.CacheEntryRecord(
                "Pipeline",
                "SIMPLE_PIPELINE_CRASH",
                400010
            );
            // The record keeps its fixed module, code and number, and only the details come from
            // the throwable.
            entry.details = ErrorReporter.fromThrowable(t);

            // Each link is checked because the context, its cache state or the entry list may be
            // missing. In that case the record is dropped and the throwable is not rethrown.
            if (context != null && context.getCacheState() != null && context.getCacheState().entries != null) {
                context.getCacheState().entries.add(entry);
            }
        }
    }
}
