/*
 * Screen for choosing a source and target translation language. onCreate reads the saved choices
 * from TranslationSettingsPresenter, shows them, then shows a loading dialog and asks the
 * presenter for the language list. onLanguagesLoaded stores that list, replaces the choices with
 * any non-empty server values and dismisses the dialog. The source and target rows each open a
 * LanguageDialog, and the target choices are limited to the targetList of the chosen source entry
 * in languageList. Confirm either sends the pair through the presenter or goes straight to
 * onUpdateSucceeded, which saves the pair, returns RESULT_OK and finishes.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.TranslateUIParamsProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.tmoversea.android.R;

import im.message.kit.core.base.BaseActivity;
import app.translation.TranslationSettingsPresenter;
import app.translation.dialog.LanguageDialog;
import app.service.ViewProviderFactory;
import app.service.ServiceRegistry;
import app.translation.settings.model.TranslationSettings;
import app.ui.widget.api.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TranslationSettingActivity extends BaseActivity implements TranslationSettingsPresenter.Callback2 {
    /**
     * Read from the launching intent's "account_id" and "identifier" extras in onCreate and handed
     * to the presenter; each is null when its extra is absent.
     */
    public String accountId;
    public String identifier;

    public TranslationSettingsPresenter presenter;

    public RelativeLayout settingContent;
    public RelativeLayout sourceLayout;
    public RelativeLayout targetLayout;

    public TextView sourceLanguageView;
    public TextView targetLanguageView;
    public TextView confirmButton;
    public AlertDialog loadingDialog;

    public LanguageDialog languagePicker;

    /**
     * Source entries, each carrying its allowed targets; null until onLanguagesLoaded runs, so a
     * picker opened earlier gets a null list and filterTargetList returns null.
     */
    public List<LanguageBean> languageList;

    /**
     * Current selection: the codes go to the presenter on confirm and the names are what the rows
     * show. Every place that sets one field of a pair sets the other with it.
     */
    public String sourceLanguageName;
    public String sourceLanguageCode;
    public String targetLanguageName;
    public String targetLanguageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_layout_translation_setting);

        accountId  = getIntent().getStringExtra("account_id");
        identifier = getIntent().getStringExtra("identifier");
        setupWindow();

        // The saved values must be read before bindViews, which shows these names, or the default
        // texts when they are empty.
        presenter = new TranslationSettingsPresenter(accountId, this, identifier);
        sourceLanguageCode = presenter.getSavedSourceBreviary();
        sourceLanguageName = presenter.getSavedSourceLanguage();
        targetLanguageCode = presenter.getSavedTargetBreviary();
        targetLanguageName = presenter.getSavedTargetLanguage();
        // bindViews must run before initTitleBar, because initTitleBar inserts into settingContent
        // and bindViews is what assigns it.
        bindViews();
        initTitleBar();
        applyConfirmButtonBackground();
        presenter.setContext(TranslationSettingActivity.this);
        // This dialog is dismissed only in onLanguagesLoaded, once the list has arrived.
        showLoadingDialog();
        presenter.loadLanguages();
    }

    public final void applyConfirmButtonBackground() {
        TranslateUIParamsProvider provider = ConfigManager.getInstance().getMsgUIParamsProvider();
        if (provider != null) {
            int drawableRes = provider.settingActivityBottomBtnBackground();
            // Only a positive resource id is applied; zero or a negative value keeps the layout's
            // own background.
            if (drawableRes > 0) {
                confirmButton.setBackgroundResource(drawableRes);
            }
        }
    }

    public final void initTitleBar(){
        ViewProviderFactory viewFactory = ServiceRegistry.getInstance().getService(ViewProviderFactory.class);
        TitleBar titleBar = viewFactory.createViewProvider(this);
        titleBar.applyStatusBarPadding();
        titleBar.setTitle(Env.getApplication().getResources().getString(R.string.lazada_im_translation_setting_titlebar_text));
        titleBar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TranslationSettingActivity.this.finish();
            }
        });

        // Replace the layout's placeholder title bar with the provided one, keeping its id
        View root = findViewById(R.id.titlebar);
        settingContent.removeView(root);
        View view = (View) titleBar;
        view.setId(root.getId());
        // Index 0 makes the new bar the first child of settingContent, and the copied id keeps
        // sibling layout rules that refer to R.id.titlebar pointing at it.
        settingContent.addView(view,0);
    }

    public final void bindViews(){
        settingContent = findViewById(R.id.setting_content);
        sourceLayout = findViewById(R.id.rl_choose_source);
        targetLayout = findViewById(R.id.rl_choose_target);
        sourceLanguageView = findViewById(R.id.tv_source_language);
        targetLanguageView = findViewById(R.id.tv_target_language);
        confirmButton = findViewById(R.id.btn_translation_confim);

        // An empty saved name shows the default prompt text instead; the code field is left
        // exactly as it was read.
        if (TextUtils.isEmpty(sourceLanguageName)) {
            sourceLanguageView.setText(R.string.lazada_im_translation_source_language_default);
        } else {
            sourceLanguageView.setText(sourceLanguageName);
        }

        if (TextUtils.isEmpty(targetLanguageName)) {
            targetLanguageView.setText(R.string.lazada_im_translation_target_language_default);
        } else {
            targetLanguageView.setText(targetLanguageName);
        }

        confirmButton.setText(Env.getApplication().getResources().getString(R.string.lazada_im_translation_confirm));

        sourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and replaces the earlier one in
                // languagePicker. The source picker offers the whole of languageList.
                languagePicker = new LanguageDialog(TranslationSettingActivity.this);
                languagePicker.updateLanguages(languageList);
                languagePicker.setSelectListener(new LanguageDialog.LanguageSelectListener() {
                    @Override
                    public void onLanguageSelected(LanguageBean language) {
                        sourceLanguageName = language.getLangName();
                        sourceLanguageCode = language.getBreviary();
                        sourceLanguageView.setText(sourceLanguageName);
                        // Changing the source resets the target to the first target allowed for
                        // the new source, when that source has any.
                        updateTargetLanguageByCode(sourceLanguageCode);
                    }
                });
                languagePicker.setSelectedLanguage(sourceLanguageName);
                languagePicker.show();
            }
        });

        targetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languagePicker = new LanguageDialog(TranslationSettingActivity.this);
                // Only the targets of the currently chosen source are offered; before the list
                // loads this value is null.
                List<LanguageBean> targetLanguageList = filterTargetList(sourceLanguageCode);
                languagePicker.updateLanguages(targetLanguageList);
                languagePicker.setSelectedLanguage(targetLanguageName);
                languagePicker.setSelectListener(new LanguageDialog.LanguageSelectListener() {
                    @Override
                    public void onLanguageSelected(LanguageBean language) {
                        targetLanguageCode = language.getBreviary();
                        targetLanguageName = language.getLangName();
                        targetLanguageView.setText(targetLanguageName);
                    }
                });
                languagePicker.show();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseBoolean is true only for the text "true" in any letter case. Any other
                // resource value skips the presenter and saves locally at once.
                final boolean enableSaveToServer =
                        Boolean.parseBoolean(getString(R.string.im_enable_save_translation_setting_to_server));
                if (enableSaveToServer) {
                    presenter.updateTranslationLanguages(sourceLanguageCode, targetLanguageCode);
                } else {
                    onUpdateSucceeded();
                }
            }
        });
    }

    /**
     * Makes the first target of the entry whose code equals code the current target. For example,
     * with an entry "en" whose targetList is [zh, th], code "en" sets the target to zh. Nothing
     * changes when code is empty, the list is not loaded yet, no entry matches, or the match has
     * no targets. Only the first matching entry is read.
     */
    public final void updateTargetLanguageByCode(String code) {
        if (TextUtils.isEmpty(code) || languageList == null) {
            return;
        }
        List<LanguageBean> targetLanguageList = new ArrayList<>();
        for (int i = 0; i < languageList.size(); i++) {
            LanguageBean source = languageList.get(i);
            if (code.equals(source.getBreviary())) {
                if (source.getTargetList() != null) {
                    targetLanguageList.addAll(source.getTargetList());
                }

                break;
            }
        }
        if (!targetLanguageList.isEmpty()) {
            targetLanguageCode = targetLanguageList.get(0).getBreviary();
            targetLanguageName = targetLanguageList.get(0).getLangName();
            targetLanguageView.setText(targetLanguageList.get(0).getLangName());
        }
    }

    /**
     * Returns a new list copying the targets of the first entry whose code equals code. It is null
     * before the list loads, and empty when nothing matches or the match has no targetList.
     */
    public final List<LanguageBean> filterTargetList(String code) {
        if (languageList == null) {
            return null;
        }
        List<LanguageBean> targetLanguageList = new ArrayList<>();
        for (int i = 0; i < languageList.size(); i++) {
            LanguageBean source = languageList.get(i);
            if (code.equals(source.getBreviary())) {
                if (source.getTargetList() != null) {
                    targetLanguageList.addAll(source.getTargetList());
                }
                break;
            }
        }
        return targetLanguageList;
    }

    @Override
    public void onUpdateSucceeded() {
        presenter.saveSourceLanguage(sourceLanguageCode, sourceLanguageName);
        presenter.saveTargetLanguage(targetLanguageCode, targetLanguageName);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUpdateFailed() {

    }

    @Override
    public void onLanguagesLoaded(final TranslationSettings translationSettings) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored list is replaced on every call, and from then on it is what both
                // pickers and the target lookups read.
                languageList = translationSettings.getLanguages();
                // Server values replace the saved ones only when non-empty. The codes, the name
                // fields and the shown text change together.
                if (!TextUtils.isEmpty(translationSettings.getSourceBreviary())) {
                    sourceLanguageCode = translationSettings.getSourceBreviary();
                    sourceLanguageName = translationSettings.getSourceLanguage();
                    sourceLanguageView.setText(translationSettings.getSourceLanguage());
                }
                if (!TextUtils.isEmpty(translationSettings.getTargetBreviary())) {
                    targetLanguageCode = translationSettings.getTargetBreviary();
                    targetLanguageName = translationSettings.getTargetLanguage();
                    targetLanguageView.setText(translationSettings.getTargetLanguage());
                }
                dismissLoadingDialog();
            }
        });
    }

    public void showLoadingDialog() {
        // The transparent ColorDrawable removes the dialog window's default background.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // setContentView follows show because AlertDialog installs its own layout when first
        // shown, which would replace any content set earlier.
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.translation_loading_dialog);
        // Touches outside the dialog do not close it; the back key still can.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
