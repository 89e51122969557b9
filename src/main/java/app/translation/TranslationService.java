/*
 * Translates message text through a remote API and reports progress and results through a
 * TranslationCallback. translateDelayed debounces on the main-thread handler: each call cancels
 * the pending one and, after 100 ms, takes the next number from requestSeq and calls
 * translateText. translateText builds the request from per-receiver language prefs, ChatConfig and
 * login data. A result is shown only if its sequence number is at least latestSeq, so answers
 * arriving after a newer one are dropped. receiverId should be set before translating, since it
 * selects the languages and fills paramMap.
 */
package app.translation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import app.config.online.JsonUtils;
import app.message.ChatConfig;
import app.message.util.EmojiSpanHelper;
import app.message.util.TranslationPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class TranslationService {
    public Context context;
    /**
     * Hands out increasing sequence numbers, one per debounced request.
     */
    public AtomicInteger requestSeq = new AtomicInteger();
    /**
     * Highest sequence number whose result has been shown. Checked and updated under the instance
     * lock.
     */
    public volatile int latestSeq;
    public Handler handler;
    public String receiverId;
    public String accountId;

    public interface TranslationCallback {
        void setTranslating(boolean status);

        void showTranslation(String src, String desc);

        void onTranslateFinished(String src);

        void clearResult();

    }

    public TranslationService(Context context, String accountId) {
        // Bound to the main looper, so delayed translation tasks run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.accountId = accountId;
    }

    public final void translateText(final int seq, final String text, final TranslationCallback callback) {
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, accountId);
        // With translation disabled in config, nothing is sent and the callback is not touched.
        if (!chatConfig.isTranslationEnabled()) {
            return;
        }
        // Resets the callback before sending: it passes false to setTranslating and clears any
        // earlier result.
        callback.setTranslating(false);
        callback.clearResult();

        Map<String, Object> params = new HashMap<>();

        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);

        String api = (String) remoteApis.get("translation_generaltranslate_api_key");
        if (TextUtils.isEmpty(api)) {
            api = "mtop.alibaba.translation.generaltranslate";
        }
        params.put("apiName", api);
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);

        //putting parameters:
        JSONObject data = new JSONObject();
        // bracketPattern is passed along so the emoji helper can find bracketed segments in the
        // text before it is sent.
        data.put("sourceText", EmojiSpanHelper.wrapEmojiTags(text,bracketPattern, accountId));
        data.put("fieldType", "message");
        // Source and target languages come from stored prefs keyed by the current receiverId.
        data.put("sourceLanguage", TranslationPrefs.getTranslationSourceBreviary(context, receiverId));
        data.put("targetLanguage", TranslationPrefs.getTranslationTargetBreviary(context, receiverId));
        data.put("platform", chatConfig.getPlatform());
        data.put("format", "text");
        data.put("appName", chatConfig.getAppName());

        JSONObject paramMap = new JSONObject();
        paramMap.put("action", "send_tranx");
        paramMap.put("os", "android");
        paramMap.put("userType", "seller");
        paramMap.put("version", TranslationPrefs.getAppVersionName());
        paramMap.put("userId", ConfigManager.getInstance().getLoginAdapter().getUserId(accountId));
        paramMap.put("receiverId", receiverId);

        // paramMap is embedded as a JSON string, not as a nested object.
        data.put("paramMap", paramMap.toJSONString());
        params.put("requestData", data.toJSONString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params,
                new IResultListener() {
                    @Override
                    public void onResult(int statusCode, Map<String, Object> data) {
                        // A 200 status passes false to setTranslating; any other status passes
                        // true instead.
                        if (200 == statusCode) {
                            callback.setTranslating(false);
                            if (data != null && !data.isEmpty()) {
                                String resStr = (String) data.get("responseData");
                                if (!TextUtils.isEmpty(resStr)) {
                                    JSONObject json = JsonUtils.parseObject(resStr);
                                    if (json != null) {
                                        // Takes the top-level translateText, or
                                        // result.translateText when that is empty. The value may
                                        // still be null and would be shown as such.
                                        String result = json.getString("translateText");
                                        if (TextUtils.isEmpty(result)) {
                                            JSONObject jsonObjectOne = json.getJSONObject("result");
                                            if (jsonObjectOne != null) {
                                                result = jsonObjectOne.getString("translateText");

                                            }
                                        }
                                        // only the newest request may show its result
                                        synchronized (TranslationService.this) {
                                            // Example: requests 3 and 4 are in flight. If 4
                                            // answers first, latestSeq becomes 4, and the late
                                            // answer from 3 fails 3 >= 4 and is dropped.
                                            if (seq >= latestSeq) {
                                                TranslationService.this.latestSeq = seq;
                                                callback.showTranslation(text, result);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            callback.setTranslating(true);
                        }
                        // Called for every response, including non-200 statuses and dropped
                        // results.
                        callback.onTranslateFinished(text);
                    }
                });
    }

    public void translateDelayed(final String text, final TranslationCallback callback) {
        // Cancels every pending message on this handler, so only the last text given within 100 ms
        // gets translated.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The number is taken when the delayed task runs, so cancelled texts never use
                // one.
                int seq = TranslationService.this.requestSeq.incrementAndGet();
                translateText(seq, text, callback);

            }
        }, 100);

    }

    /**
     * The match is non-greedy, so "[a] b [c]" yields "[a]" and "[c]" separately instead of one
     * span.
     */
    public final Pattern bracketPattern = Pattern.compile("\\[.*?\\]", Pattern.CASE_INSENSITIVE);

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }
}
