/*
 * Shows a category suggestion as one line of text. On a tap it posts a TextNavigationTarget event
 * and logs the click through SearchUtTracker. onBindData must run before onClick, because the
 * click reads the bean and position that binding stores in this holder's fields.
 */
package app.search.suggestion.cell.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.category.SuggestionCategoryCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.suggestion.cell.BaseSuggestionViewHolder;
import suggestion.navigation.TextNavigationTarget;
import app.searchtrack.SearchUtTracker;

public class CategoryCellHolder extends BaseSuggestionViewHolder{

    public final TextView titleText;
    public SuggestionCategoryCellBean cellBean;
    public int position;

    public CategoryCellHolder(int layoutId, Activity context, WidgetContext widgetContext, ViewGroup parent, ListStyle listStyle, int index) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false), context, widgetContext, listStyle, index);
        titleText = (TextView) itemView.findViewById(R.id.category_title_text);
        // The holder itself is the listener, so a tap anywhere on the row reaches onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindData(int position, SuggestionCommonCellBean cellBean) {
        super.onBindData(position, cellBean);
        this.cellBean = (SuggestionCategoryCellBean) cellBean;
        this.position = position;
        String titleTxt = this.cellBean.getCategoryName();
        // A null category name becomes an empty string, so the title shows a single space instead
        // of " null".
        if(null == titleTxt) titleTxt = "";
        titleText.setText(" "+titleTxt);
    }

    @Override
    public void onClick(View v) {
        String url = this.cellBean.getUrl();
        // With a null or empty URL the tap has nowhere to go, so it posts no event and is not
        // tracked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String displayText = this.cellBean.getDisplayText();
        // Falls back to the query when the display text is null or empty. For example, a display
        // text of "" and a query of "shoes" give "shoes".
        if (TextUtils.isEmpty(displayText)) {
            displayText = this.cellBean.getQuery();
        }
        // The description joins the display text and the category name with a space, so "shoes"
        // and "Women" give "shoes Women". A null name leaves a trailing space, as in "shoes ".
        this.postEvent(TextNavigationTarget.create(url, displayText, displayText + " " + (null == this.cellBean.getCategoryName() ? "" : this.cellBean.getCategoryName()), position));
        SearchUtTracker.clickSuggest(url,displayText,position);
    }

}
