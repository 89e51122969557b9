/*
 * Shows a centered dialog with no title, a text box and a send button that is enabled only while
 * the box holds text. The constructor sizes the window to a share of the screen and inflates the
 * views. The caller registers a SendCallback, and pressing send passes the typed text to it and
 * closes the dialog. sendApiRequest is separate: it issues an asynchronous network call built from
 * an API name and an action code.
 */
package app.messageflow.coi;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.tmoversea.android.R;

import java.util.HashMap;
import java.util.Map;

public class CoiSendDialog extends Dialog implements View.OnClickListener {
    public EditText inputEdit;
    public TextView sendButton;
    public SendCallback callback;
    /**
     * setupWindow sets this field before it reads the display metrics.
     */
    public Context context;


    public CoiSendDialog(Context context) {
        super(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        setupWindow(context);
    }

    public void setupWindow(Context ctx) {
        this.context = ctx;
        final Window window = getWindow();
        // The no-title feature must be requested before initViews sets the content view, because
        // Android rejects feature requests once content exists.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        initViews();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The window takes 93% of the screen width and 60% of its height, truncated to ints. A
        // 1080x2340 screen gives 1004x1404.
        lp.width = (int) (dm.widthPixels * 0.93);
        lp.height = (int) (dm.heightPixels* 0.6);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The window background is transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Does nothing when either argument is null or empty. Otherwise it sends apiName at version
     * 1.0 with both flags true, and a requestData string such as {"actionCode":"X"} built with
     * fastjson.
     */
    public void sendApiRequest(String apiName, String actionCode) {
        if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(actionCode)) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiName", apiName);
        map.put("apiVersion", "1.0");
        map.put("needEcode", true);
        map.put("needSession", true);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actionCode", actionCode);
        map.put("requestData", jsonObject.toJSONString());
        // The request is queued on the connection returned by getConnection(1), and this method
        // returns without waiting for it.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(map, new IResultListener() {
            @Override
            public void onResult(final int requestId, final Map<String, Object> values) {
            }
        });


    }

    public final void initViews() {
        setContentView(R.layout.chatting_dialog_ae_coi_send_message);
        inputEdit = (EditText) findViewById(R.id.dialog_edittext);
        sendButton = (TextView) findViewById(R.id.dialog_complete);
        // The button starts disabled because the text box starts empty.
        updateSendButton(false);
        sendButton.setOnClickListener(this);
        sendButton.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables send, even text made only of spaces. Clearing the box
                // disables it again.
                if (TextUtils.isEmpty(s.toString())) {
                    updateSendButton(false);

                } else {
                    updateSendButton(true);
                }
            }
        });
    }

    /**
     * Clickable, focusable and enabled are switched together with the text color and background,
     * so in both branches the look matches whether the button reacts to taps.
     */
    public final void updateSendButton(boolean enable) {
        if (enable) {
            sendButton.setClickable(true);
            sendButton.setFocusable(true);
            sendButton.setEnabled(true);
            sendButton.setTextColor(sendButton.getContext().getResources().getColor(R.color.chatting_item_coi_dialog_send_enable));
            sendButton.setBackgroundResource(R.drawable.shape_chat_coi_dialog_btn_normal);
        } else {
            sendButton.setClickable(false);
            sendButton.setFocusable(false);
            sendButton.setEnabled(false);
            sendButton.setTextColor(sendButton.getContext().getResources().getColor(R.color.chatting_item_coi_dialog_send_disable));
            sendButton.setBackgroundResource(R.drawable.shape_chat_coi_dialog_btn_clicked);
        }
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled. With no callback set, a tap does nothing and the dialog
        // stays open. Otherwise the callback gets the text before the dialog is dismissed.
        if (v.getId() == R.id.dialog_complete) {
            if (callback != null) {
                callback.onSend(inputEdit.getText().toString());
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }

    /**
     * Receives the typed text once when send is pressed, just before the dialog closes.
     */
    public interface SendCallback {
        public void onSend(String content);
    }

}
