/*
 * View holder for auction suggestion rows. Binding shows the display text and the bean's tag name
 * in two text views. A tap on the row posts a navigation target with the bean's URL, display text
 * and bound position, then tracks the click.
 */
package app.search.suggestion.cell.auction;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.android.search.sap.suggestion.cells.auction.SuggestionAuctionCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import app.search.suggestion.cell.BaseSuggestionViewHolder;
import suggestion.navigation.NavigationTarget;
import app.searchtrack.SearchUtTracker;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class AuctionCellViewHolder extends BaseSuggestionViewHolder {
    public final TextView displayTextView;
    public final TextView auctionTitleView;

    public SuggestionAuctionCellBean bean;
    public int position;

    public AuctionCellViewHolder(int layoutId, Activity activity, WidgetContext context, ViewGroup parent, ListStyle listStyle, int position) {
        super(LayoutInflater.from(activity).inflate(layoutId, parent, false), activity, context, listStyle, position);
        // Uses the same id as the base titleView, so both fields refer to one view.
        displayTextView = itemView.findViewById(R.id.item_title_text);
        auctionTitleView = itemView.findViewById(R.id.auction_title_text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindData(int position, SuggestionCommonCellBean bean) {
        this.bean = (SuggestionAuctionCellBean) bean;
        this.position = position;
        displayTextView.setText(bean.getDisplayText());
        auctionTitleView.setText(this.bean.getTagName());
    }

    @Override
    public void onClick(View v) {
        NavigationTarget target = NavigationTarget.create(bean.getUrl(),
                bean.getDisplayText(), position);
        postEvent(target);
        // Tracking runs after the event is posted and uses the position saved at bind.
        SearchUtTracker.clickSuggest(bean.getUrl(), bean.getDisplayText(), position);
    }
}
