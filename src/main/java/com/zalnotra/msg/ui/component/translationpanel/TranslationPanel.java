/*
 * A panel that shows a live translation of the text typed in the message box, with source and
 * target language labels. initPanel must run before setAccountId and before any other call,
 * because it creates the settings presenter, the translation service and the views the other
 * methods use. A translation request starts from setTranslationEditText. clearResult marks a
 * translation as running, and showTranslation writes the result into the field on the UI thread.
 * onTranslateFinished clears the running mark and requests again if newer text arrived meanwhile.
 * The language labels come from saved settings first and are replaced when onLanguagesLoaded
 * reports fresh values.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationLoadingView;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.tmoversea.android.R;

import app.translation.TranslationService;
import app.translation.TranslationSettingsPresenter;
import app.translation.TranslationView;
import app.translation.settings.model.TranslationSettings;
import app.message.util.EmojiSpanHelper;
import app.message.util.TranslationPrefs;

import java.util.regex.Pattern;

public class TranslationPanel extends RelativeLayout implements TranslationView, TranslationService.TranslationCallback, TranslationSettingsPresenter.Callback2 {

    /**
     * The non-greedy match keeps tokens apart: "[a] and [b]" gives two matches, "[a]" and "[b]",
     * rather than one span from the first bracket to the last.
     */
    public final Pattern bracketPattern = Pattern.compile("\\[.*?\\]", Pattern.CASE_INSENSITIVE);
    /**
     * False while a translation is running. It is volatile so a change made from a translation
     * callback is seen on any thread.
     */
    public volatile boolean translateEnabled = true;

    public Context context;
    public String sourceLanguage;
    public String targetLanguage;

    public EditText inputEditText;

    public TextView sourceLanguageView;
    public TextView targetLanguageView;
    public LinearLayout languageRootLayout;
    public TranslationLoadingView loadingView;
    public LinearLayout errorRoot;
    public TextView tryAgainView;

    public RelativeLayout inputRoot;
    public RelativeLayout rootView;
    public String bizCode;

    /**
     * The most recent text asked to be translated. Retry uses it, and onTranslateFinished compares
     * against it to catch up on text that arrived during a running translation.
     */
    public String pendingText;

    public TranslationService translationPresenter;

    public TranslationSettingsPresenter languageSettings;

    public String accountId;

    public TranslationPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * The presenter and service are created before inflating because initViews reads saved
     * languages from languageSettings and the retry click uses translationPresenter. accountId may
     * still be null here; setAccountId later passes the real id on.
     */
    public void initPanel(String bizCode) {
        this.bizCode = bizCode;
        languageSettings = new TranslationSettingsPresenter(accountId, this, bizCode);
        languageSettings.setContext(context);
        translationPresenter = new TranslationService(context, bizCode);
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_translation_panel_new, this);
        initViews();
    }

    public final void initViews() {
        rootView = this;
        languageRootLayout = findViewById(R.id.ll_translation_language_root_layout);
        sourceLanguageView = findViewById(R.id.tvTranslationLanguage_source);
        targetLanguageView = findViewById(R.id.tvTranslationLanguage_target);
        inputEditText = findViewById(R.id.etTranslationInputPanel);
        // The cursor stays hidden until the field holds text; setEditTextStatus switches it with
        // focusability.
        inputEditText.setCursorVisible(false);
        loadingView = findViewById(R.id.translation_loading_view);
        errorRoot = findViewById(R.id.translation_error_root);
        inputRoot = findViewById(R.id.translation_panel_input_root);
        tryAgainView = findViewById(R.id.translation_try_again);
        tryAgainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tryAgainView.getPaint().setAntiAlias(true);

        // An empty saved abbreviation falls back to the default string resource. Either way the
        // label is shown upper-cased.
        targetLanguage = languageSettings.getSavedTargetBreviary();
        if (TextUtils.isEmpty(targetLanguage)) {
            targetLanguageView.setText(
                    context.getString(R.string.lazada_im_translation_target_breviary_default).toUpperCase());
        } else {
            targetLanguageView.setText(targetLanguage.toUpperCase());
        }

        sourceLanguage = languageSettings.getSavedSourceBreviary();
        if (TextUtils.isEmpty(sourceLanguage)) {
            sourceLanguageView.setText(
                    context.getString(R.string.lazada_im_translation_source_breviary_default).toUpperCase());
        } else {
            sourceLanguageView.setText(sourceLanguage.toUpperCase());
        }
        languageRootLayout.setClickable(true);
        // The settings screen is started for a result with request code 1. The cast requires the
        // panel's context to be an Activity, or the click throws ClassCastException.
        languageRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("account_id", accountId);
                intent.setClass(context, TranslationSettingActivity.class);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty field becomes focusable with a visible cursor. An emptied field
                // loses both and returns to the input view.
                if (!TextUtils.isEmpty(editable.toString())) {
                    setEditTextStatus(true);
                } else {
                    setEditTextStatus(false);
                }
                // Emoji spans are applied to the Editable in place. Any exception is only printed,
                // so a span failure never breaks typing.
                if (Spannable.class.isInstance(editable)) {
                    try {
                        EmojiSpanHelper.applyEmojiSpans(inputEditText.getContext(), editable, bracketPattern, bizCode);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

        tryAgainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the last requested text, not what the field currently shows.
                translationPresenter.translateDelayed(pendingText, TranslationPanel.this);
            }
        });

    }

    private void setEditTextStatus(boolean status) {
        inputEditText.setCursorVisible(status);
        inputEditText.setFocusable(status);
        inputEditText.setFocusableInTouchMode(status);
        // Only the empty case resets the panel to the input view; turning focus on leaves the
        // error state as it is.
        if (!status) {
            inputRoot.setVisibility(VISIBLE);
            errorRoot.setVisibility(GONE);
        }
    }

    @Override
    public void setTranslationEnabled(boolean enabled) {
        if (enabled) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onLanguagesLoaded(TranslationSettings languageSettings) {
        // Posted so the label updates run on the UI thread. An empty abbreviation keeps the label
        // and field already shown, so a partial result never blanks a label.
        post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(languageSettings.getSourceBreviary())) {
                    sourceLanguage = languageSettings.getSourceBreviary();
                    sourceLanguageView.setText(sourceLanguage.toUpperCase());
                }
                if (!TextUtils.isEmpty(languageSettings.getTargetBreviary())) {
                    targetLanguage = languageSettings.getTargetBreviary();
                    targetLanguageView.setText(targetLanguage.toUpperCase());
                }
            }
        });
    }

    @Override
    public void setTranslating(boolean status) {
        // True swaps the input area for errorRoot, which holds the underlined try-again link.
        // False restores the input area.
        if (status) {
            errorRoot.setVisibility(VISIBLE);
            inputRoot.setVisibility(GONE);
        } else {
            inputRoot.setVisibility(VISIBLE);
            errorRoot.setVisibility(GONE);
        }
    }

    @Override
    public String getTranslationEditText() {
        // Returns null when translation is off for this bizCode, so callers can tell that apart
        // from an empty field.
        if (TranslationPrefs.isTranslationEnabled(bizCode)) {
            return inputEditText.getText().toString();
        }
        return null;
    }

    @Override
    public void setTranslationEditText(String text) {
        // The text is stored first even while a translation is running; in that case no request is
        // made, and onTranslateFinished picks the stored text up.
        pendingText = text;
        if (translateEnabled) {
            translationPresenter.translateDelayed(text, this);
        }
    }

    @Override
    public View getTranslationRootView() {
        return rootView;
    }

    @Override
    public void showTranslation(String targetLanguage, String translation) {
        // Posted to the UI thread. A null or empty result clears the field, and that also runs
        // afterTextChanged, which hides the cursor and restores the input view.
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(translation)) {
                    inputEditText.setText("");
                } else {
                    inputEditText.setText(translation);
                }
            }
        });
    }

    /**
     * The panel takes no part in event routing: the listener and parent are ignored, dispatch
     * always returns false and the parent is always null.
     */
    @Override
    public void setEventListener(EventListener listener) {

    }

    @Override
    public boolean dispatch(Event<?> event) {
        return false;
    }

    /**
     * The outcome of a settings update is ignored here; the labels change only through
     * onLanguagesLoaded or the reset and account paths.
     */
    @Override
    public void onUpdateSucceeded() {

    }

    @Override
    public void onUpdateFailed() {

    }

    @Override
    public IEventDispatch getDispatchParent() {
        return null;
    }

    @Override
    public void setDispatchParent(IEventDispatch dispatchParent) {

    }

    /**
     * Visibility follows the saved translation switch for bizCode. The id goes to both the service
     * and the settings presenter. The labels are refreshed from saved values, and loadLanguages
     * then reports newer ones through onLanguagesLoaded.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
        if (TranslationPrefs.isTranslationEnabled(bizCode)) {
            rootView.setVisibility(VISIBLE);
        } else {
            rootView.setVisibility(GONE);
        }
        translationPresenter.setReceiverId(accountId);
        languageSettings.setTargetUserId(accountId);

        targetLanguage = languageSettings.getSavedTargetBreviary();
        if (TextUtils.isEmpty(targetLanguage)) {
            targetLanguageView.setText(
                    context.getString(R.string.lazada_im_translation_target_breviary_default).toUpperCase());
        } else {
            targetLanguageView.setText(targetLanguage.toUpperCase());
        }

        sourceLanguage = languageSettings.getSavedSourceBreviary();
        if (TextUtils.isEmpty(sourceLanguage)) {
            sourceLanguageView.setText(
                    context.getString(R.string.lazada_im_translation_source_breviary_default).toUpperCase());
        } else {
            sourceLanguageView.setText(sourceLanguage.toUpperCase());
        }

        languageSettings.loadLanguages();
    }

    @Override
    public void clearResult() {
        // Marks a translation as running, so setTranslationEditText only records text until
        // onTranslateFinished.
        translateEnabled = false;
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    @Override
    public void onTranslateFinished(String text) {
        translateEnabled = true;
        if (loadingView != null) {
            loadingView.stopLoading();
        }

        // Catch-up step: if "hi" finished while pendingText became "hi there", a new request is
        // made for "hi there". Equal texts end the cycle.
        if (!TextUtils.equals(text, pendingText)) {
            setTranslationEditText(pendingText);
        }
    }

    @Override
    public void resetTranslationView() {
        // These locals shadow the fields, so only the two labels change; sourceLanguage and
        // targetLanguage keep their previous values.
        final String targetLan = languageSettings.getSavedTargetBreviary();
        final String sourceLan = languageSettings.getSavedSourceBreviary();
        final String targetLanguage = TextUtils.isEmpty(targetLan) ? context.getString(R.string.lazada_im_translation_target_breviary_default) : targetLan;
        final String sourceLanguage = TextUtils.isEmpty(sourceLan) ? context.getString(R.string.lazada_im_translation_source_breviary_default) : sourceLan;
        targetLanguageView.setText(targetLanguage.toUpperCase());
        sourceLanguageView.setText(sourceLanguage.toUpperCase());
    }


}
