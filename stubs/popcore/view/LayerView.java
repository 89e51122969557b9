// Stand-in for the popup-layer SDK core's layer view (popcore.view): the frame shown over a page
// for one popup request. It holds the layer's web view (tagged with R.id.poplayer_view_id =
// "poplayer_view_tag", so that the web container knows the view belongs to a popup layer) and a
// "Close" control; closing removes it from the page and tells the set-up PopLayer (E). What the layer's
// own page may ask: display (show it), close, navigateTo (a link of the app opens), the frame's
// shade (penetrate alpha) and close control, log lines and events (to the log: a web layer's page
// gets no events here), operations on its views (none here); the floating-table manager hides,
// shows, releases it and keeps its window params.
package popcore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.taobao.tmoversea.android.R;

import java.util.HashMap;
import java.util.Map;

public class LayerView extends FrameLayout {
    private final PopRequest popRequest;
    private final View content;
    private final TextView closeControl;
    private boolean closed;
    private WindowManager.LayoutParams windowParams;

    public LayerView(Context context, PopRequest popRequest, View content) {
        super(context);
        this.popRequest = popRequest;
        this.content = content;
        setTag(PopLayer.LAYER_TAG);
        setContentDescription("poplayer:" + getUUID());
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        setClickable(true);
        content.setTag(R.id.poplayer_view_id, PopLayer.LAYER_TAG);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        closeControl = close;
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public PopRequest getPopRequest() {
        return popRequest;
    }

    public String getUUID() {
        return popRequest.getConfigItem().uuid;
    }

    /** The view the layer's page is shown in. */
    public View getContent() {
        return content;
    }

    /** Removes the layer from its page; the set-up PopLayer is told once. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (PopLayer.w()) {
            PopLayer.l().E(getContext(), this);
        }
    }

    /** Closed by the layer's own page. */
    public void close(OnePopModule.OnePopLoseReasonCode code, String reason, String errorMessage, String errorInfo) {
        Log.i("PopLayer", "close " + getUUID() + " " + code + " " + reason);
        close();
    }

    public void display() {
        setVisibility(VISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showLayer() {
        setVisibility(VISIBLE);
    }

    public void hideLayer() {
        setVisibility(GONE);
    }

    /** The layer leaves its page without ending its request. */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Opens a link of the app. */
    public void navigateTo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(getContext().getPackageName());
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    public void operate(org.json.JSONObject selectAndOperates) {
        Log.w("PopLayer", "no view operations in layer " + getUUID());
    }

    public void printLog(String text, ConsoleLogger.Level level) {
        Log.i("PopLayer", getUUID() + " [" + level + "] " + text);
    }

    public void sendEvent(String event, String data) {
        Log.i("PopLayer", getUUID() + " event " + event + " " + data);
    }

    /** How much the frame shades the page (0 to 255). */
    public void setPenetrateAlpha(int alpha) {
        setBackgroundColor(Color.argb(Math.max(0, Math.min(255, alpha)), 0, 0, 0));
    }

    public void setCloseButtonVisible(boolean visible) {
        closeControl.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The popup's tracking info, for its tracked actions. */
    public Map<String, String> getTrackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("trackInfo", popRequest.getConfigItem().trackInfo);
        return params;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }
}
