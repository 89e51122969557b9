// Stand-in for the popup-layer SDK's layer slot (layer): one level of the floating popup table. It holds
// the request it shows (or will show once its view is ready) and the requests waiting for it. A ready
// request is to be added (isNeedAdd); one taken away while shown is to be removed (isNeedRemove). When the
// first request of the slot has been shown, its first-show process is done and the listener hears it.
package layer;

import android.view.View;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.ArrayList;
import java.util.List;

public class LayerInfo {
    /** Hears that a slot's first request has been shown. */
    public interface Listener {
        void onFirstShowPopProcessDone(PopRequest request);
    }

    private final int level;
    private final int index;
    private final Listener listener;
    private final List<PopRequest> waiting = new ArrayList<>();
    private PopRequest request;
    private View view;
    private boolean ready;
    private boolean showing;
    private boolean needRemove;
    private boolean processDone;

    public LayerInfo(int level, int index, Listener listener) {
        this.level = level;
        this.index = index;
        this.listener = listener;
    }

    public int getLevel() {
        return level;
    }

    public int getIndex() {
        return index;
    }

    public PopRequest getRequest() {
        return request;
    }

    public boolean hasRequest() {
        return request != null;
    }

    /** The view now on the table for this slot. */
    public View getView() {
        return view;
    }

    public void setFirstRequest(PopRequest first) {
        take(first);
    }

    public void addRequests(List<PopRequest> requests) {
        waiting.addAll(requests);
        if (request == null && !waiting.isEmpty()) {
            take(waiting.remove(0));
        }
    }

    public void replaceRequests(List<PopRequest> requests) {
        waiting.clear();
        waiting.addAll(requests);
        if (!waiting.isEmpty()) {
            take(waiting.remove(0));
        }
    }

    private void take(PopRequest next) {
        needRemove = showing && request != null && request != next;
        request = next;
        ready = false;
        showing = false;
    }

    public void markReady() {
        ready = true;
    }

    public boolean isNeedAdd() {
        return request != null && ready && !showing;
    }

    public boolean isNeedRemove() {
        return needRemove;
    }

    public void setShowing() {
        showing = true;
        view = request.h();
        if (!processDone) {
            processDone = true;
            if (listener != null) {
                listener.onFirstShowPopProcessDone(request);
            }
        }
    }

    public void reset() {
        ready = false;
        needRemove = false;
    }

    public boolean isProcessDone() {
        return processDone;
    }

    public void resetProcess() {
        processDone = false;
    }

    /** The slot is empty again. */
    public void clear() {
        request = null;
        view = null;
        ready = false;
        showing = false;
        needRemove = false;
        waiting.clear();
    }
}
