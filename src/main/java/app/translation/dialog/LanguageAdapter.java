/*
 * Backs a ListView of languages. Each row shows a LanguageBean's name, and a row whose name equals
 * selectedLanguage gets the selected colour while every other row gets the unselected colour. The
 * adapter keeps the list it was given by reference, so a caller that changes that list and then
 * calls notifyDataSetChanged sees the rows refresh, which is how LanguageDialog uses it.
 */
package app.translation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    public List<LanguageBean> languages;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Matched against getLangName by exact string equality. A null or empty value colours every
     * row as unselected, and two beans with the same name would both be highlighted.
     */
    public String selectedLanguage;

    public LanguageAdapter(List<LanguageBean> languages,Context context) {
        this.languages = languages;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 设置当前选择的language
     * */
    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        // Rows are recycled. A new row is inflated only when no view is passed in, and its holder
        // is kept in the tag so later calls skip findViewById. Every branch resets the text
        // colour, so a recycled row never keeps the previous row's highlight.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chatting_translation_bottom_item, null);
            viewHolder = new ViewHolder2(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        viewHolder.languageText.setText(languages.get(position).getLangName());

        if (TextUtils.isEmpty(selectedLanguage)) {
            viewHolder.languageText.setTextColor(context.getResources().getColor(R.color.translate_bottom_dialog_unselected));
        } else {
            if (languages.get(position).getLangName().equals(selectedLanguage)) {
                viewHolder.languageText.setTextColor(context.getResources().getColor(R.color.translate_bottom_dialog_selected));
            } else {
                viewHolder.languageText.setTextColor(context.getResources().getColor(R.color.translate_bottom_dialog_unselected));
            }
        }
        return convertView;
    }

    public class ViewHolder2 {
        public TextView languageText;

        public ViewHolder2(View itemView) {
            languageText = itemView.findViewById(R.id.tv_translation_dialog_language);
        }
    }
}
