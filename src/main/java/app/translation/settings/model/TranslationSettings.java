/*
 * Plain holder for one load result: the chosen source and target language, each as a short code
 * and a display name, plus the list of supported source languages with their targets. Fields are
 * public and also reachable through getters and setters; all start null, which is what a caller
 * sees when loading failed.
 */
package app.translation.settings.model;

import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;

import java.util.List;

public class TranslationSettings {

    /**
     * Holds the saved code when a complete saved pair exists, otherwise the server default.
     */
    public String sourceBreviary = null;
    public String sourceLanguage = null;
    public String targetBreviary = null;
    public String targetLanguage = null;
    /**
     * Stays null until set; only source languages with both a code and a name are put here.
     */
    public List<LanguageBean> languages;

    public String getSourceBreviary() {
        return sourceBreviary;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetBreviary() {
        return targetBreviary;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public List<LanguageBean> getLanguages() {
        return languages;
    }

    public void setSourceBreviary(String sourceBreviary) {
        this.sourceBreviary = sourceBreviary;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setTargetBreviary(String targetBreviary) {
        this.targetBreviary = targetBreviary;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setLanguages(List<LanguageBean> languages) {
        this.languages = languages;
    }
}
