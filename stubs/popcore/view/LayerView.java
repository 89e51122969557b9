// Stand-in for the popup-layer SDK core's layer view (popcore.view): the frame shown over a page
// for one popup request. It holds the layer's web view (tagged with R.id.poplayer_view_id =
// "poplayer_view_tag", so that the web container knows the view belongs to a popup layer) and a
// "Close" control; closing removes it from the page and tells the set-up PopLayer (E).
package popcore.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.taobao.tmoversea.android.R;

public class LayerView extends FrameLayout {
    private final PopRequest popRequest;
    private final View content;
    private boolean closed;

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
}
