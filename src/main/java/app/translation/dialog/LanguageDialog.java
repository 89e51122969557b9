/*
 * Bottom list dialog that lets the user pick one language. initView inflates the layout and gives
 * the adapter the dialog's own list, which updateLanguages refills from the caller's list. A row
 * tap passes the matching LanguageBean to the LanguageSelectListener and dismisses the dialog.
 */
package app.translation.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

import app.msg.ui.core.base.BaseDialog;

public class LanguageDialog extends BaseDialog {

    public ListView languageList;
    public LanguageAdapter adapter;
    public LanguageSelectListener selectListener;
    public List<LanguageBean> languages;
    public String selectedLanguage;

    public LanguageDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.chatting_translation_bottom_dialog_layout);
        languageList = (ListView)findViewById(R.id.lv_translation_dialog);
        languages = new ArrayList<LanguageBean>();
        adapter = new LanguageAdapter(languages,context);
        languageList.setAdapter(adapter);
        // The adapter receives selectedLanguage only here. A setSelectedLanguage call made after
        // initView changes the field but not the highlighted row.
        adapter.setSelectedLanguage(selectedLanguage);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, a tap does nothing and the dialog stays open.
                if (selectListener != null && languages != null) {
                    selectListener.onLanguageSelected(languages.get(position));
                    dismiss();
                }
            }
        });

    }

    /**
     * 更新新的语言列表数据，可以用来更新展示的列表
     * */
    public void updateLanguages(List<LanguageBean> languages) {
        // Copies the entries into the adapter's list, so later changes to the caller's list are
        // not shown. A null argument keeps the current rows but still refreshes. This relies on
        // initView having already created the list and the adapter.
        if (languages != null) {
            this.languages.clear();
            this.languages.addAll(languages);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(LanguageSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 设置当前选择的language
     * */
    public void setSelectedLanguage(String language) {
        this.selectedLanguage = language;
    }

    public interface LanguageSelectListener {
        public void onLanguageSelected(LanguageBean languageBean);
    }
}
