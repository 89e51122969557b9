/*
 * Feedback floor that exposes a title, content and a success flag read from the component's
 * fields; each one falls back to a default when its key is missing.
 */
package app.floor.model2;

import android.text.TextUtils;

import com.taobao.android.ultron.common.model.IDMComponent;

public class FeedbackFloor extends PaymentFloor {

    public FeedbackFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$feedback");
    }

    public String getTitle() {
        String value = null;
        if (getFields().containsKey("title")) {
            value = getFields().getString("title");
        }
        return value;
    }

    public String getContent() {
        String value = null;
        if (getFields().containsKey("content")) {
            value = getFields().getString("content");
        }
        return value;
    }

    /**
     * True only for a state of SUCCESS or PROCESSING, ignoring case. So "processing" counts as
     * success, while a missing, empty or other state gives false.
     */
    public boolean isSuccess() {
        String state = "";
        if (getFields().containsKey("state")) {
            state = getFields().getString("state");
        }
        return !TextUtils.isEmpty(state) && (state.equalsIgnoreCase("SUCCESS") || state.equalsIgnoreCase("PROCESSING"));
    }

}
