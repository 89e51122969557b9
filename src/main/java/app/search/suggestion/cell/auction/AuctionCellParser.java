/*
 * Parser for "nt-auction_tag" suggestion cells, the type SuggestionCellUtils routes here: fastjson
 * maps the model onto a SuggestionAuctionCellBean, and the cell's type is copied onto it.
 */
package app.search.suggestion.cell.auction;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.auction.SuggestionAuctionCellBean;

import app.search.suggestion.cell.BaseSuggestionCellParser;

public class AuctionCellParser extends BaseSuggestionCellParser<SuggestionAuctionCellBean> {

    @Override
    public Class<SuggestionAuctionCellBean> getBeanClass() {
        return SuggestionAuctionCellBean.class;
    }

    @Override
    public SuggestionAuctionCellBean createBean() {
        return new SuggestionAuctionCellBean();
    }

    @Override
    public SuggestionAuctionCellBean parseModel(JSONObject json, String type) {
        // Builds a new bean from the JSON, so createBean is not used on this path.
        SuggestionAuctionCellBean suggestionBean = json.toJavaObject(getBeanClass());
        suggestionBean.type = type;
        return suggestionBean;
    }

    @Override
    public String getTypeName() {
        return "nt-auction_tag";
    }
}
