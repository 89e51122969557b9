/*
 * View holder for query suggestion rows, inflated from the given layout. Binding reuses the base
 * title highlighting, then remembers the bean and stores its query as the row's tag. A tap on the
 * row tracks the click, navigates to the suggestion and puts its query into the search bar. A tap
 * on the arrow only puts the query into the search bar. onBindData must run before any click,
 * since onClick reads the bound cell and the tag.
 */
package app.search.suggestion.cell.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import app.search.searchbar.SetQueryEvent;
import app.search.suggestion.cell.BaseSuggestionViewHolder;
import suggestion.navigation.QueryNavigationTarget;
import app.searchtrack.SearchUtTracker;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * for suggestion item displaying
 */
public class SuggestionQueryViewHolder extends BaseSuggestionViewHolder implements View.OnClickListener {

    public final View arrowView;

    public SuggestionCommonCellBean cell;

    public SuggestionQueryViewHolder(int layoutId, Activity activity, WidgetContext context, ViewGroup parent, ListStyle listStyle, int position) {
        super(LayoutInflater.from(activity).inflate(layoutId, parent, false), activity, context, listStyle, position);
        itemView.setOnClickListener(this);
        arrowView = itemView.findViewById(R.id.arrow_image_view);
        arrowView.setOnClickListener(this);
    }

    @Override
    public void onBindData(int position, SuggestionCommonCellBean cell) {
        super.onBindData(position, cell);
        this.cell = cell;
        itemView.setTag(cell.getQuery());
    }

    @Override
    public void onClick(View v) {
        final Object tag = itemView.getTag();
        String url = (String) tag;
        int pos = getCellPosition();

        SearchUtTracker.clickSuggest(url, cell.getDisplayText(), pos);
        // Both branches post SetQueryEvent, but only the row posts a navigation target. Its label
        // is the display text or, when that is empty, the query.
        if (v == itemView) {
            String displayTxt = cell.getDisplayText();
            if (TextUtils.isEmpty(displayTxt)) displayTxt = cell.getQuery();

            postEvent(QueryNavigationTarget.create(displayTxt, url, pos));
            postEvent(SetQueryEvent.ofQuery(url));
        } else if (v == arrowView) {
            postEvent(SetQueryEvent.ofQuery(url));
        }
    }
}
