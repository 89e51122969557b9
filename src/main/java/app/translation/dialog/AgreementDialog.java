/*
 * Shows a centered, title-less dialog with translation-agreement text and two buttons, and reports
 * the user's choice to a server before notifying an AgreementListener. init picks the
 * agree/disagree strings for the account's mode, sizes the window and calls bindViews, which
 * inflates the layout, wires both buttons to onClick and loads the text through loadAgreementText.
 * A button tap calls updateAgreement. Its asynchronous callback posts listener calls, a toast and
 * dismissal to the main-thread handler. Accepting also turns on the translation settings through
 * TranslationSettingsUpdater, and onAccepted fires only after that succeeds.
 */
package app.translation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.tmoversea.android.R;

import app.config.online.JsonUtils;
import app.message.ChatConfig;
import app.translation.TranslationSettingsUpdater;
import app.message.util.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public Context context;

    public TextView agreeButton;
    public TextView cancelButton;
    public TextView contentView;
    public AgreementListener listener;

    /**
     * Bound to the main looper so that work from network callbacks, such as listener calls, toasts
     * and dismiss(), is posted back to the UI thread.
     */
    public Handler handler;

    public String accountId;
    /**
     * These are static, so every instance shares them. Each init() overwrites both for its own
     * account; each instance also keeps its own copy, which it sends and compares against.
     */
    public static String agreeValue = "true";
    public static String disagreeValue = "false";
    /**
     * Snapshots of the statics taken in this instance's init, so a later init on another instance
     * for a different account cannot change what this dialog sends or compares against.
     */
    private String ownAgreeValue;
    private String ownDisagreeValue;


    public AgreementDialog(Context context,String aid) {
        super(context);
        // Created before init so the handler exists before any request that init starts through
        // bindViews can call back.
        handler = new Handler(Looper.getMainLooper());
        init(context, aid);
    }

    public void init(Context context, String aid) {
        this.accountId = aid;
        // Local-agreement accounts use "Y"/"N"; all others use "true"/"false".
        if (Module.getInstance().get(ChatConfig.class, aid).useLocalAgreement()) {
            agreeValue = "Y";
            disagreeValue = "N";
        } else {
            agreeValue = "true";
            disagreeValue = "false";
        }
        ownAgreeValue = agreeValue;
        ownDisagreeValue = disagreeValue;
        this.context = context;
        Window window = getWindow();
        // requestFeature has to run before bindViews calls setContentView, because Android throws
        // if a window feature is requested after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        bindViews();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes 93% of the screen width, truncated to an int: on a 1080-pixel-wide
        // screen, 1080 * 0.93 = 1004.4, giving 1004.
        layoutParams.width = (int)(this.context.getResources().getDisplayMetrics().widthPixels * 0.93);
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        //set transparent background
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Sends value as translationAgreement, and the account's user type, to the update API. On a
     * 200 reply, the reply's "data" field decides what happens next (see below). A non-200 reply
     * shows a retry toast and dismisses.
     */
    public final void updateAgreement(final String value) {
        Map<String, Object> params = new HashMap<>();
        int userType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        Map<String, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(userType);
        // The API name comes from the remote API map for the user type, and falls back to the
        // built-in name when the entry is missing or empty.
        String api = (String) remoteApis.get("translation_update_api_key");
        if (TextUtils.isEmpty(api)) {
            api = "mtop.aliexpress.im.translation.agreement.update";
        }
        params.put("apiName", api);
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);
        JSONObject param = new JSONObject();
        param.put("translationAgreement", value);
        param.put("userType", ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId));
        params.put("requestData", param.toJSONString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> params) {
                if (200 == code) {
                    // A 200 reply with null or empty params skips this block and reaches the
                    // dismissal at the end without calling the listener.
                    if (params != null && !params.isEmpty()) {
                        String resultData = (String) params.get("responseData");
                        JSONObject jsonObject = JsonUtils.parseObject(resultData);
                        // Unparsable responseData returns here without dismissing, so the dialog
                        // stays open and the user can tap again.
                        if (jsonObject == null) {
                            return;
                        }
                        // Only a literal Boolean true in "data" counts; a missing or false value
                        // gives false. Outcomes: not agreed means dismiss only. Agreed with a
                        // value other than ownAgreeValue means onDeclined, then dismiss. Agreed
                        // with ownAgreeValue skips this branch and goes on to the settings update.
                        final boolean agreed = Boolean.TRUE.equals(jsonObject.getBoolean("data"));
                        // 同意才更新setting值
                        if (!agreed || !ownAgreeValue.equals(value)) {
                            // 接口返回success，做出针对不同agree操作的下一步处理
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // When agreed is false, no listener method runs, so neither
                                    // onAccepted nor onDeclined reports a rejected request.
                                    if (agreed) {
                                        if (ownAgreeValue.equals(value)) {
                                            if (listener != null) {
                                                // 同意
                                                listener.onAccepted();
                                            }
                                        } else {
                                            if (listener != null) {
                                                // 不同意
                                                listener.onDeclined();
                                            }

                                        }
                                    }
                                    // The isShowing check keeps dismiss from running on a dialog
                                    // the user already closed.
                                    if (isShowing()) {
                                        dismiss();
                                    }
                                }
                            });
                            return;
                        }
                        // Turns on both translation switches before reporting acceptance, so
                        // onAccepted is only reached after the settings update succeeds.
                        TranslationSettingsUpdater.updateTranslationSettings("true", "true", null, null, new TranslationSettingsUpdater.UpdateCallback() {
                            @Override
                            public void onSuccess() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            // 同意
                                            listener.onAccepted();

                                        }
                                        if (isShowing()) {
                                            dismiss();
                                        }
                                    }
                                });

                            }

                            // Nothing is posted here, so a failed settings update leaves the
                            // dialog open with no listener call.
                            @Override
                            public void onError() {
                                // 接口返回success,但设置翻译开关settings失败。不应该做额外操作，不调用同意或者不同意的接口
                            }
                        }, accountId);
                        // This return skips the shared dismissal below, so on this path dismissal
                        // waits for the settings callback.
                        return;
                    }

                } else {
                    // 网络请求错误
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Network failure: shows the retry toast, then falls through to the
                            // dismissal below.
                            Toast.makeText(context, R.string.imui_static_error_tip_try_again, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Reached for non-200 codes and for a 200 reply with empty params.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * loadAgreementText must come after contentView is found, since both of its paths write to
     * that view.
     */
    public final void bindViews() {
        setContentView(R.layout.chatting_translation_dialog_agreement);
        agreeButton = findViewById(R.id.translation_dialog_agreement_btn_agree);
        cancelButton = findViewById(R.id.translation_dialog_agreement_cancel);
        cancelButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        contentView = findViewById(R.id.chatting_translation_dialog_agree_content);
        // Lets agreement text longer than the view scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        loadAgreementText();
    }

    /**
     * In local mode it shows the bundled string. Otherwise it requests the text with the access
     * token and key. A 200 reply with non-empty agreementText is rendered as HTML. A non-200 reply
     * falls back to the bundled string. A 200 reply with no usable text leaves whatever the layout
     * already shows.
     */
    public final void loadAgreementText() {
        if (Module.getInstance().get(ChatConfig.class, accountId).useLocalAgreement()) {
            contentView.setText(getContext().getString(R.string.im_translationAgreementContent));
        } else {
            Map<String, Object> params = new HashMap<>();
            int userType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
            Map<String, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(userType);
            String api = (String) remoteApis.get("translation_get_agreement_key");
            if (TextUtils.isEmpty(api)) {
                api = "mtop.im.use.app.seller.mtopImSettingService.getTransAgreement";
            }
            params.put("apiName", api);
            params.put("apiVersion", "1.0");
            params.put("needEcode", true);
            params.put("needSession", true);
            JSONObject param = new JSONObject();
            param.put("accessToken", ConfigUtil.getAccessToken());
            param.put("accessKey", ConfigUtil.getAccessKey());
            params.put("requestData", param.toJSONString());

            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
                @Override
                public void onResult(int code, Map<String, Object> params) {
                    if (200 == code) {
                        if (params == null || params.isEmpty()) return;
                        String resultData = (String) params.get("responseData");
                        JSONObject jsonObject = JsonUtils.parseObject(resultData);
                        if (jsonObject == null) {
                            return;
                        }

                        String text = jsonObject.getString("agreementText");
                        if (!TextUtils.isEmpty(text)) {
                            contentView.setText(Html.fromHtml(text));
                        }
                    } else {
                        // 网络请求错误，要显示网络本地降级文案
                        contentView.setText(getContext().getString(R.string.im_translationAgreementContent));
                    }
                }
            });
        }
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * In local-agreement mode the literal "Y"/"N" is sent, matching what init() stored in
     * agreeValue/disagreeValue for that mode. Otherwise this instance's own values are sent.
     */
    @Override
    public void onClick(final View v) {
        // Each tap sends one request. The dialog stays open until the response arrives, so
        // repeated taps can send several requests.
        int viewId = v.getId();
        if (viewId == R.id.translation_dialog_agreement_btn_agree) {
            if (Module.getInstance().get(ChatConfig.class, accountId).useLocalAgreement()) {
                updateAgreement("Y");

            } else {
                updateAgreement(ownAgreeValue);
            }

        } else if (viewId == R.id.translation_dialog_agreement_cancel) {
            if (Module.getInstance().get(ChatConfig.class, accountId).useLocalAgreement()) {
                updateAgreement("N");

            } else {
                updateAgreement(ownDisagreeValue);
            }
        }
    }


    /**
     * onAccepted follows a confirmed agree plus a successful settings update. onDeclined follows a
     * confirmed non-agree value. Neither is called on failures.
     */
    public interface AgreementListener {
        public void onAccepted();
        public void onDeclined();
    }
}
