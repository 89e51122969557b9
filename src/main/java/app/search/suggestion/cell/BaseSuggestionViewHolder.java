/*
 * Base view holder for text suggestion rows. On bind it picks a title (the display text, else the
 * query, else empty) and bolds the first case-insensitive match of the typed query inside it. It
 * then shows the title in the item_title_text view and reports the shown suggestion to tracking.
 * Subclasses supply onClick and may call this bind first.
 */
package app.search.suggestion.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import app.searchtrack.SearchUtTracker;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public abstract class BaseSuggestionViewHolder extends EventDispatcher<SuggestionCommonCellBean, Void> implements View.OnClickListener {

    public final TextView titleView;

    public BaseSuggestionViewHolder(View itemView, Activity activity, WidgetContext context, ListStyle listStyle, int position) {
        super(itemView, activity, context, listStyle, position, null);
        titleView = itemView.findViewById(R.id.item_title_text);
    }

    @Override
    public void onBindData(int position, SuggestionCommonCellBean bean) {

        String title = bean.getDisplayText();
        // An empty display text falls back to the raw query, and a null result then becomes "" so
        // the builder and toLowerCase calls below never get null.
        if (TextUtils.isEmpty(title)) title = bean.getQuery();

        if (title == null) title = "";

        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        String searchQuery = bean.getSearchQuery();
        String lowerCase = searchQuery == null ? "" : searchQuery.toLowerCase();

        // bold the part of the title that matches the typed query
        int start = title.toLowerCase().indexOf(lowerCase);
        // indexOf with an empty query would return 0, so the isEmpty checks stop an empty span.
        // For example, title "Red Shoes" with query "shoes" gives start 4 and bolds the range 4 to
        // 9, end exclusive.
        if (start != -1 && !TextUtils.isEmpty(searchQuery) && !TextUtils.isEmpty(title)) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + searchQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(builder);
        // Runs on every bind, so a recycled row is reported again each time it is rebound.
        SearchUtTracker.showSuggest(title);
    }
}
